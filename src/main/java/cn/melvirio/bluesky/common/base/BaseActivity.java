/*
 * Base screen for activities. onCreate inflates the layout the subclass names through
 * getLayoutResId. It then derives uid and a signed token from the user read from BaseApplication
 * when the activity object was built. Only after that does it call the subclass's initView, so
 * views and credentials are both ready. The showToolbar overloads each fill part of a custom
 * toolbar and end in the one-argument form, which installs it as the support action bar.
 */
package cn.melvirio.bluesky.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.interf.Base;
import cn.melvirio.bluesky.login.bean.UserInfo;
import cn.melvirio.bluesky.login.bean.VerifyCode;
import cn.melvirio.bluesky.utils.CompatUtils;
import cn.melvirio.bluesky.utils.PermissionUtils;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;
import cn.melvirio.bluesky.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;

public abstract class BaseActivity extends AppCompatActivity implements Base {

    /**
     * Copied once when the activity object is constructed, so a later change to
     * BaseApplication.userInfo is not seen by this instance.
     */
    public UserInfo userInfo=BaseApplication.userInfo;
    public String token=null;
    public String uid=null;
    private ImmersionBar mImmersionBar;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which the subclass uses to look up views in this layout.
        setContentView(getLayoutResId());

        // Without a user, token and uid stay null for the subclass to handle.
        if (userInfo != null) {
            token = CompatUtils.signParam(String.valueOf(userInfo.getId()));
            uid=String.valueOf(userInfo.getId());
        }
        initView(savedInstanceState);
    }

    /**
     * Sets the right-hand text, then the title as a string.
     */
    public void showToolbar(Toolbar mToolbar,String title, String right) {
        TextView mTs = mToolbar.findViewById(R.id.item_toolbar_right);
        mTs.setText(right);
        showToolbar(mToolbar,title);
    }

    /**
     * Swaps the right-hand text for an image: the text view is removed from layout and the icon
     * view is shown with resId.
     */
    public void showToolbar(Toolbar mToolbar,int title, int resId) {
        mToolbar.findViewById(R.id.item_toolbar_right).setVisibility(View.GONE);
        ImageView mTs = mToolbar.findViewById(R.id.item_toolbar_iv);
        mTs.setVisibility(View.VISIBLE);
        mTs.setImageResource(resId);
        showToolbar(mToolbar,title);
    }

    /**
     * With disMiss true the back view becomes INVISIBLE, so it keeps its space and the title does
     * not shift.
     */
    public void showToolbar(Toolbar mToolbar,int resId, boolean disMiss) {
        if (disMiss) {
            View mIv = mToolbar.findViewById(R.id.item_toolbar_back);
            mIv.setVisibility(View.INVISIBLE);
        }
        showToolbar(mToolbar,resId);
    }

    /**
     * A null or empty title shows as blank instead of passing null to setText.
     */
    public void showToolbar(Toolbar mToolbar,String resId) {
        TextView mTv = mToolbar.findViewById(R.id.item_toolbar_title);
        if (resId != null && !resId.isEmpty()) {
            mTv.setText(resId);
        } else {
            mTv.setText("");
        }
        showToolbar(mToolbar);
    }

    /**
     * -1 means no title, since it is not a usable string resource id.
     */
    public void showToolbar(Toolbar mToolbar,int resId) {
        TextView mTv = mToolbar.findViewById(R.id.item_toolbar_title);
        if (resId == -1) {
            mTv.setText("");
        } else {
            mTv.setText(resId);
        }
        showToolbar(mToolbar);
    }

    /**
     * Zero start inset with navigation removes the default gap between the navigation icon and the
     * title.
     */
    public void showToolbar(Toolbar mToolbar) {
        mToolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(mToolbar);
    }

    public void intentAct(Class<?> cls) {
        Intent intent = new Intent(BaseActivity.this, cls);
        intentAct(intent);
    }

    public void intentAct(Intent intent) {
        startActivity(intent);
    }

    /**
     * Shows the server's message from the parsed response as a toast; onError is empty, so a
     * failed request shows nothing.
     */
    public void getVerifyCode(String tag, String telMobile) {
        RequestUtils.getVerifyCode(tag, telMobile, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                VerifyCode verifyCode = JSONObject.parseObject(result, VerifyCode.class);
                ToastUtils.showShort(verifyCode.getMessage());
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes every permission result to the shared PermissionUtils so its pending request can
        // react.
        PermissionUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
