/*
 * Lets a logged-in user change the bound mobile number. It shows the current number, sends a
 * verification code to the new number, then submits password, new number and code in one request.
 * The CountDownView cv works as a gate: a code is requested only while it is not showing, and it
 * is stopped before submitting. When the server answers 200 the login is cleared and LoginActivity
 * opens; the server message is toasted either way. The key CHANGE_PHONE_NUM_ACT ties the
 * ActManager register, finish and remove calls together.
 */
package cn.melvirio.bluesky.me.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import cn.melvirio.bluesky.view.CountDownView;

import com.alibaba.fastjson.JSONObject;

/**
 * 修改手机号
 */

public class ChangePhoneNumActivity extends BaseActivity {

    private Unbinder ub;
    @BindView(R.id.act_change_phone_num_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_change_phone_num_input_psw_tv)
    EditText pswTv;
    @BindView(R.id.act_change_phone_num_input_verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.act_change_phone_num_input_new_phone_num_tv)
    EditText newPhoneNumTv;
    @BindView(R.id.act_change_phone_num_bind_num_tv)
    TextView bindNumTv;
    @BindView(R.id.act_change_phone_num_verify_code)
    CountDownView cv;

    @Override
    public int getLayoutResId() {
        return R.layout.act_change_phone_num;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        // After binding, the current number is shown from the inherited userInfo, passed through
        // CompatUtils.telHandle before display.
        ActManager.setAct("CHANGE_PHONE_NUM_ACT", this);
        showToolbar(toolbar, "修改手机号");

        // 显示绑定手机号
        bindNumTv.setText("您已绑定手机号" + CompatUtils.telHandle(userInfo.getMobile()));
    }

    @OnClick({R.id.item_toolbar_back, R.id.act_change_phone_num_commit_btn, R.id.act_change_phone_num_verify_code})
    public void onClick(View view) {
        // 获取新手机号输入框中的值
        String newPhoneNum = newPhoneNumTv.getText().toString();
        // newPhoneNum is read above for every tap, because both the code button and the submit
        // button use it.
        switch (view.getId()) {
            case R.id.item_toolbar_back:
                ActManager.finish("CHANGE_PHONE_NUM_ACT");
                break;

            case R.id.act_change_phone_num_verify_code:
                if (newPhoneNum == null || newPhoneNum.isEmpty()) {
                    ToastUtils.showShort(R.string.input_new_phone_num);
                } else {
                    // While the countdown is showing, further taps do nothing, so one code request
                    // is sent per countdown; getVerifyCode is inherited.
                    if (!cv.isShow()) {
                        getVerifyCode("CHANGE_PHONE_NUM_ACT", newPhoneNum);
                        cv.start();
                    }
                }
                break;

            case R.id.act_change_phone_num_commit_btn:
                String psw = pswTv.getText().toString();
                String verifyCode = verifyCodeEt.getText().toString();

                // Fields are checked in the order password, new number, code, and only the first
                // empty one is reported.
                if (psw == null || psw.isEmpty()) {
                    ToastUtils.showShort(R.string.input_psw);
                } else if (newPhoneNum == null || newPhoneNum.isEmpty()) {
                    ToastUtils.showShort(R.string.input_new_phone_num);
                } else if (verifyCode == null || verifyCode.isEmpty()) {
                    ToastUtils.showShort(R.string.input_verify_code);
                } else {

                    // 判断验证码倒计时是否处于显示状态
                    if (cv.isShow()) {
                        // Ends a running countdown before the request is sent; the code button
                        // checks cv.isShow before asking for another code.
                        cv.stop();
                    }

                    // 请求网络提交修改，短信验证码由服务器校验
                    changePhoneNum(psw, newPhoneNum, verifyCode);
                }
                break;
        }
    }

    /**
     * 修改手机号
     *
     * @param psw 密码
     * @param tel 新手机号
     * @param verifyCode 短信验证码
     */
    private void changePhoneNum(String psw, String tel, String verifyCode) {
        // Sends the inherited token and uid with the three values; the result arrives in
        // onSuccess.
        RequestUtils.changeMobileNum("CHANGE_PHONE_NUM_ACT", token, uid, psw, tel, verifyCode, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                ChangeResult changeResult = JSONObject.parseObject(result, ChangeResult.class);
                // On 200 the login is cleared before LoginActivity opens, so the user has to sign
                // in again.
                if (200 == changeResult.getCode()) {
                    CompatUtils.exitLogin();
                    intentAct(LoginActivity.class);
                }
                // Shown for every parsed response, success included.
                ToastUtils.showShort(changeResult.getMessage());
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        ActManager.finish("CHANGE_PHONE_NUM_ACT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActManager.remove("CHANGE_PHONE_NUM_ACT");
        ub.unbind();
    }
}
