/*
 * Runs the settings screen: it shows the image cache size and handles the rows for changing the
 * password, the about page, clearing the cache, checking for an app update, going back and logging
 * out. initView registers the activity with ActManager under "SET_ACT". The back arrow and the
 * back key both close it through that key, and onDestroy removes the entry. Logging out goes
 * through a confirmation dialog, and only its option 0 clears the login through CompatUtils and
 * calls ActManager.finishAll.
 */
package cn.melvirio.bluesky.me.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseActivity;
import cn.melvirio.bluesky.dialog.ExitLoginDialog;
import cn.melvirio.bluesky.dialog.interf.OnDialogResultListener;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.CompatUtils;
import cn.melvirio.bluesky.utils.GlideUtils;
import cn.melvirio.bluesky.utils.L;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;
import cn.melvirio.bluesky.utils.ToastUtils;

public class SetActivity extends BaseActivity {

    @BindView(R.id.act_set_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_set_cash_size_tv)
    TextView cashSizeTv;
    @BindView(R.id.act_set_version_size_tv)
    TextView versionSizeTv;

    private Unbinder ub;

    private ExitLoginDialog loginDialog;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binding must come before any use of the annotated views below; the returned Unbinder is
        // kept so onDestroy can release the bindings.
        ub=ButterKnife.bind(this);
        ActManager.setAct("SET_ACT", this);

        showToolbar(toolbar,R.string.set);

        // The size is read once when the screen opens; afterwards only the clear-cache branch
        // changes this text.
        cashSizeTv.setText(GlideUtils.getSize());

    }


    @OnClick({R.id.act_set_change_psw_ll,R.id.act_set_about_us_ll,R.id.act_set_clear_cash_ll,R.id.act_set_version_update_ll,
            R.id.item_toolbar_back,R.id.act_set_exit_login})
    public void onClick(View view){
        switch (view.getId()){
//            修改密码
            case R.id.act_set_change_psw_ll:
                intentAct(ChangePswActivity.class);
                break;
//            关于我们
            case R.id.act_set_about_us_ll:
                intentAct(AboutUsActivity.class);
                break;
//            清除缓存
            case R.id.act_set_clear_cash_ll:
                GlideUtils.clear();
                // The label is set to a fixed zero value instead of asking GlideUtils.getSize
                // again after clearing.
                cashSizeTv.setText("0.00M");
                ToastUtils.showShort("清除完成");
                break;
            case R.id.act_set_version_update_ll:
                getNewVersion();
                break;
//            返回
            case R.id.item_toolbar_back:
                ActManager.finish("SET_ACT");
                break;
//            退出登录
            case R.id.act_set_exit_login:
                exitLogin();
                break;
        }
    }

//    请求服务器判断app版本
    private void getNewVersion(){
        // The server's reply is only written to the log; neither callback changes the screen or
        // tells the user anything.
        RequestUtils.appUpdate("SET_ACT", token, uid, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                L.i("新版本:"+result);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 退出登录
     */
    private void exitLogin() {
        // The dialog is created on first use and reused; each call installs a fresh result
        // listener before showing it.
        if(loginDialog==null) loginDialog=new ExitLoginDialog(this);
        loginDialog.setResultListener(new OnDialogResultListener() {
            @Override
            public void onSelect(int where) {
                // Only choice 0 logs out; any other value returned by the dialog leaves the
                // session as it is.
                if(where==0){
                    CompatUtils.exitLogin();
                    ActManager.finishAll();
                }
            }
        }).show();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_set;
    }

    @Override
    public void onBackPressed() {
        // The back key skips super.onBackPressed and closes the screen through ActManager, the
        // same path as the toolbar back arrow.
        ActManager.finish("SET_ACT");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ActManager entry is dropped before unbinding, so later finish calls with "SET_ACT"
        // don't reach a destroyed activity.
        ActManager.remove("SET_ACT");
        ub.unbind();
    }


}
