/*
 * Base fragment that inflates the layout named by getLayoutResId. It derives uid and a signed
 * token from the user captured from BaseApplication, then calls initView once the host activity
 * has been created. Its showToolbar overloads only write text into the toolbar's title and
 * right-hand views; unlike the activity versions they do not install it as an action bar. The
 * context saved in onAttach is what intentAct uses to build intents.
 */
package cn.melvirio.bluesky.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.interf.Base;
import cn.melvirio.bluesky.login.bean.UserInfo;
import cn.melvirio.bluesky.utils.CompatUtils;
import cn.melvirio.bluesky.utils.L;

public abstract class BaseFragment extends Fragment implements Base {

    public Context mContext;
    /**
     * Read once at construction, like the activity version, so later changes to
     * BaseApplication.userInfo are not picked up.
     */
    public UserInfo userInfo=BaseApplication.userInfo;
    public String token;
    public String uid;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot lets the fragment manager add the view to the container
        // itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Credentials are set before initView so subclasses can use token and uid there; without a
        // user both stay null.
        if (userInfo != null) {
            L.i("USERINFO:"+userInfo.toString());
            token = CompatUtils.signParam(String.valueOf(userInfo.getId()));
            uid =String.valueOf(userInfo.getId()) ;
        }
        initView(savedInstanceState);
    }

    public void showToolbar(Toolbar mToolbar,String title, String right) {
        TextView mTt = mToolbar.findViewById(R.id.item_toolbar_title);
        mTt.setText(title);
        TextView mTs = mToolbar.findViewById(R.id.item_toolbar_right);
        mTs.setText(right);
    }

    /**
     * With disMiss true the back view is made INVISIBLE, keeping its space, before both texts are
     * set.
     */
    public void showToolbar(Toolbar mToolbar,boolean disMiss,String title, String right) {
        if (disMiss) {
            View mIv = mToolbar.findViewById(R.id.item_toolbar_back);
            mIv.setVisibility(View.INVISIBLE);
        }
        TextView mTt = mToolbar.findViewById(R.id.item_toolbar_title);
        mTt.setText(title);
        TextView mTs = mToolbar.findViewById(R.id.item_toolbar_right);
        mTs.setText(right);
    }

    /**
     * Both arguments are string resource ids.
     */
    public void showToolbar(Toolbar mToolbar,int title, int right) {
        TextView mTt = mToolbar.findViewById(R.id.item_toolbar_title);
        mTt.setText(title);
        TextView mTs = mToolbar.findViewById(R.id.item_toolbar_right);
        mTs.setText(right);
    }


    /**
     * Depends on mContext from onAttach, so it only works while the fragment is attached.
     */
    public void intentAct(Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        intentAct(intent);
    }

    public void intentAct(Intent intent) {
        startActivity(intent);
    }
}
