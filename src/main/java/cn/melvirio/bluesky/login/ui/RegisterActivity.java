/*
 * Account-creation screen: the user enters a phone number, requests a verification code and sets a
 * password twice. An invite code is optional, and the agreement in the SelectView must be
 * accepted. Sending a code records the number in firstTel, and registration is refused unless the
 * submitted number equals it. Fields are validated in a fixed order, with a toast on the first
 * failure. A reply with code 200 closes the screen, and the server message is toasted either way.
 * The tag REGISTER_ACT links the ActManager and request calls, so all uses must match.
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
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;
import cn.melvirio.bluesky.utils.ToastUtils;
import cn.melvirio.bluesky.view.CountDownView;
import cn.melvirio.bluesky.view.SelectView;

import com.alibaba.fastjson.JSONObject;

public class RegisterActivity extends BaseActivity{

    @BindView(R.id.act_register_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_register_phone_num_et)
    EditText phoneNumEt;
    @BindView(R.id.act_register_cv)
    CountDownView cv;
    @BindView(R.id.act_register_verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.act_register_set_psw_et)
    EditText setPswEt;
    @BindView(R.id.act_register_sure_psw_et)
    EditText surePswEt;
    @BindView(R.id.act_register_invite_code_et)
    EditText inviteCodeEt;
    @BindView(R.id.act_register_selectView)
    SelectView sv;
    private Unbinder ub;

    /**
     * Phone number used for the latest code request; it stays null until a code is requested, and
     * that blocks registration.
     */
    private String firstTel;
    /**
     * Agreement state mirrored from the SelectView listener; it starts true to match
     * sv.setSelect(true) in initView.
     */
    private boolean isSelect = true;

    @Override
    public int getLayoutResId() {
        return R.layout.act_register;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setAct("REGISTER_ACT", this);
        showToolbar(toolbar, R.string.register);

        // The agreement starts ticked; the listener keeps isSelect in step with later toggles.
        sv.setSelect(true);
        sv.setChangeListener(new SelectView.OnSelectedChangeListener() {
            @Override
            public void change(View view, boolean isSelected) {
                isSelect = isSelected;
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finish("REGISTER_ACT");
    }

    @OnClick({R.id.act_register_btn, R.id.act_register_cv, R.id.item_toolbar_back})
    public void onClick(View view) {
        String phoneNum = phoneNumEt.getText().toString();
        switch (view.getId()) {
            case R.id.act_register_btn:
                if (phoneNum == null || phoneNum.isEmpty()) {
                    ToastUtils.showShort(R.string.input_phone_num);
                    break;
                }
                String verifyCode = verifyCodeEt.getText().toString();
                String setPsw = setPswEt.getText().toString();
                String surePsw = surePswEt.getText().toString();
                String inviteCode = inviteCodeEt.getText().toString();

                if (verifyCode == null || verifyCode.isEmpty()) {
                    ToastUtils.showShort(R.string.input_verify_code);
                    break;
                }
                if (setPsw == null || setPsw.isEmpty()) {
                    ToastUtils.showShort(R.string.set_psw);
                    break;
                }
                if (surePsw == null || surePsw.isEmpty()) {
                    ToastUtils.showShort(R.string.sure_psw);
                    break;
                }
                // the number must be the one the verification code was sent to
                if (firstTel == null || !firstTel.equals(phoneNum)){
                    ToastUtils.showShort("手机号不一致");
                    break;
                }
                // The invite code is optional; an empty field is passed on as an empty string.
                if (inviteCode == null || inviteCode.isEmpty()) {
                    inviteCode = "";
                }
                if (!setPsw.equals(surePsw)) {
                    ToastUtils.showShort("密码不一致");
                    break;
                }
                // The countdown is stopped before the agreement check, so it stops even when
                // registration is then refused.
                if (cv.isShow()) {
                    cv.stop();
                }
                // The agreement is checked last, so every field check must pass before an unticked
                // agreement is reported.
                if (isSelect) {
                    register(phoneNum, setPsw, inviteCode, verifyCode);
                }else {
                    ToastUtils.showShort("未同意用户协议");
                }
                break;
            case R.id.act_register_cv:
                if (phoneNum == null || phoneNum.isEmpty()) {
                    ToastUtils.showShort(R.string.input_phone_num);
                    break;
                }
                // Recorded before the request so the submit check compares against this number
                // even if the field changes later.
                firstTel = phoneNum;
                // start is skipped while the countdown is already showing, yet getVerifyCode is
                // still called on every click that has a number.
                if (!cv.isShow()) {
                    cv.start();
                }
                getVerifyCode("REGISTER_ACT", phoneNum);
                break;
            case R.id.item_toolbar_back:
                ActManager.finish("REGISTER_ACT");
                break;
        }
    }

    private void register(String phoneNum, String setPsw, String inviteCode, String verifyCode) {
        RequestUtils.register("REGISTER_ACT", phoneNum, setPsw, inviteCode, verifyCode, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                // Code 200 closes the screen; any other code leaves it open with the server
                // message shown.
                RegisterInfo registerInfo = JSONObject.parseObject(result, RegisterInfo.class);
                if (200 == registerInfo.getCode()) {
                    ActManager.finish("REGISTER_ACT");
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
        super.onDestroy();
        // The tag is dropped after super.onDestroy, then the Butter Knife views are released.
        ActManager.remove("REGISTER_ACT");
        ub.unbind();
    }
}
