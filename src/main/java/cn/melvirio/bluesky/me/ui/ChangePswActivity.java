/*
 * Changes the user's password. The three fields are checked for emptiness in order, then old, new
 * and confirmation passwords go out in one request with the inherited token and uid. A response
 * code of 200 clears the login and opens LoginActivity, and the server message is toasted for
 * every parsed response. The key CHANGE_PSW_ACT is shared by the ActManager register, finish and
 * remove calls, so changing it means changing all of them together.
 */
package cn.melvirio.bluesky.me.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseActivity;
import cn.melvirio.bluesky.login.ui.LoginActivity;
import cn.melvirio.bluesky.me.bean.ChangeResult;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.CompatUtils;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;
import cn.melvirio.bluesky.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * 修改密码
 */

public class ChangePswActivity extends BaseActivity {

    private Unbinder ub;
    @BindView(R.id.act_change_psw_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_change_psw_old_psw_et)
    EditText oldPswEt;
    @BindView(R.id.act_change_psw_set_new_psw_et)
    EditText newPswEt;
    @BindView(R.id.act_change_psw_sure_new_psw_et)
    EditText sureNewPswEt;

    @Override
    public int getLayoutResId() {
        return R.layout.act_change_psw;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setAct("CHANGE_PSW_ACT", this);
        showToolbar(toolbar, "修改密码");
    }

    @OnClick({R.id.item_toolbar_back, R.id.act_change_psw_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_toolbar_back:
                ActManager.finish("CHANGE_PSW_ACT");
                break;

            case R.id.act_change_psw_btn:
                String oldPsw = oldPswEt.getText().toString();
                String newPsw = newPswEt.getText().toString();
                String surePsw = sureNewPswEt.getText().toString();

                // Only the first empty field is reported, in the order old, new, confirm.
                if (oldPsw == null || oldPsw.isEmpty()) {
                    ToastUtils.showShort(R.string.input_old_psw);
                } else if (newPsw == null || newPsw.isEmpty()) {
                    ToastUtils.showShort(R.string.set_new_psw);
                } else if (surePsw == null || surePsw.isEmpty()) {
                    ToastUtils.showShort(R.string.sure_new_psw);
                } else {
                    // New and confirmation values are passed on as entered; they are not compared
                    // with each other here.
                    changePsw(oldPsw, newPsw, surePsw);
                }
                break;
        }
    }

    /**
     * 修改密码
     *
     * @param oldPsw  原密码
     * @param newPsw  新密码
     * @param surePsw 确认密码
     */
    private void changePsw(String oldPsw, String newPsw, String surePsw) {
        RequestUtils.changePsw("CHANGE_PSW_ACT", token, uid, oldPsw, newPsw, surePsw, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                ChangeResult changeResult = JSONObject.parseObject(result, ChangeResult.class);
                // Any code other than 200 keeps the user on this screen with the fields as typed.
                if (200 == changeResult.getCode()) {
                    CompatUtils.exitLogin();
                    intentAct(LoginActivity.class);
                }
                // Toasted for success and failure alike, after any navigation has been started.
                ToastUtils.showShort(changeResult.getMessage());
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Closing goes through ActManager.finish with the key instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
        ActManager.finish("CHANGE_PSW_ACT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActManager.remove("CHANGE_PSW_ACT");
        // Releases the binding made in initView, after the key is dropped from ActManager.
        ub.unbind();
    }
}
