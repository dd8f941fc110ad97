/*
 * Password-reset screen: the user enters a phone number, requests a verification code, then
 * submits the code with a new password typed twice. Click handling validates the fields in a fixed
 * order and stops at the first failure with a toast; getData sends the reset request only when
 * every check passes. The string tag FORGET_PSW_ACT ties together ActManager registration,
 * finishing, removal and the request calls, so every use must match. A server reply with code 200
 * closes the screen, and the server's message is toasted in either case.
 */
package cn.melvirio.bluesky.login.ui;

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
import cn.melvirio.bluesky.login.bean.RegisterInfo;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.L;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;
import cn.melvirio.bluesky.utils.ToastUtils;
import cn.melvirio.bluesky.view.CountDownView;

import com.alibaba.fastjson.JSONObject;

public class ForgetPswActivity extends BaseActivity {

    @BindView(R.id.act_forget_psw_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_forget_psw_phone_num_ll)
    EditText pswPhoneNumEt;
    @BindView(R.id.act_forget_psw_get_verify_code)
    CountDownView cv;
    @BindView(R.id.act_forget_psw_verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.act_forget_psw_set_new_psw_et)
    EditText setNewPswEt;
    @BindView(R.id.act_forget_psw_sure_new_psw_et)
    EditText sureNewPswEt;

    /**
     * Butter Knife binding created in initView and released in onDestroy; onDestroy assumes
     * initView has already run.
     */
    private Unbinder ub;

    @Override
    public int getLayoutResId() {
        return R.layout.act_forget_psw;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        // Registered under the tag so the toolbar back button, the back key and a successful reset
        // can all close it through ActManager.finish.
        ActManager.setAct("FORGET_PSW_ACT", this);
        showToolbar(toolbar, R.string.forget_psw);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finish("FORGET_PSW_ACT");
    }

    @OnClick({R.id.act_forget_psw_btn, R.id.act_forget_psw_get_verify_code, R.id.item_toolbar_back})
    public void onClick(View view) {
        String phoneNum = pswPhoneNumEt.getText().toString();
        switch (view.getId()) {
            case R.id.act_forget_psw_btn:
                // Checks run in the order phone, code, new password, confirmation, then equality;
                // each failure toasts and breaks out, so nothing is sent.
                if (phoneNum == null || phoneNum.isEmpty()) {
                    ToastUtils.showShort(R.string.input_phone_num);
                    break;
                }
                String verifyCode = verifyCodeEt.getText().toString();
                String newPsw = setNewPswEt.getText().toString();
                String sureNewPsw = sureNewPswEt.getText().toString();
                if (verifyCode == null || verifyCode.isEmpty()) {
                    ToastUtils.showShort(R.string.input_verify_code);
                    break;
                }
                if (newPsw == null || newPsw.isEmpty()) {
                    ToastUtils.showShort(R.string.set_new_psw);
                    break;
                }
                if (sureNewPsw == null || sureNewPsw.isEmpty()) {
                    ToastUtils.showShort(R.string.sure_new_psw);
                    break;
                }
                if (!newPsw.equals(sureNewPsw)) {
                    ToastUtils.showShort("密码不一致");
                    break;
                }
                if (cv.isShow()) {
                    cv.stop();
                }
                getData(phoneNum, newPsw, verifyCode);
                break;
            case R.id.act_forget_psw_get_verify_code:
                if (phoneNum == null || phoneNum.isEmpty()) {
                    ToastUtils.showShort(R.string.input_phone_num);
                    break;
                }
                // start is only invoked when the countdown is not already showing, but
                // getVerifyCode runs on every click that has a non-empty number.
                if (!cv.isShow()) {
                    cv.start();
                }
                getVerifyCode("FORGET_PSW_ACT", phoneNum);
                break;
            case R.id.item_toolbar_back:
                ActManager.finish("FORGET_PSW_ACT");
                break;
        }
    }

    private void getData(String phoneNum, String newPsw, String verifyCode) {
        RequestUtils.forgetPsw("FORGET_PSW_ACT", phoneNum, newPsw, verifyCode, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                L.i("找回密码:" + result);
                // The reply is parsed into RegisterInfo; code 200 means success and closes the
                // screen, while any other code leaves it open so the user can retry.
                RegisterInfo registerInfo = JSONObject.parseObject(result, RegisterInfo.class);
                if (200 == registerInfo.getCode()) {
                    ActManager.finish("FORGET_PSW_ACT");
                }
                ToastUtils.showShort(registerInfo.getMessage());
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The tag is deregistered before super.onDestroy here, and ub.unbind then releases the
        // bound views.
        ActManager.remove("FORGET_PSW_ACT");
        super.onDestroy();
        ub.unbind();
    }

}
