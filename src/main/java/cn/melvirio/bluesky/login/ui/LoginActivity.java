/*
 * Sign-in screen: it checks that the phone number and password are non-empty, sends them with
 * RequestUtils.login, and on a 200 reply stores the returned user and opens MainActivity. The
 * first entry in the reply's data becomes the user, with its zfb field set from the alipay number
 * of the first data_list entry. When that list is null or empty, zfb is set to an empty string.
 * The user is kept in BaseApplication.userInfo and as JSON under USER_INFO through SPUtils, and a
 * push alias is set from the user id. Links open the forgot-password and register screens.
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
import cn.melvirio.bluesky.common.TagAliasOperatorHelper;
import cn.melvirio.bluesky.common.base.BaseActivity;
import cn.melvirio.bluesky.common.base.BaseApplication;
import cn.melvirio.bluesky.common.ui.MainActivity;
import cn.melvirio.bluesky.dialog.TipDialog;
import cn.melvirio.bluesky.login.bean.Login;
import cn.melvirio.bluesky.login.bean.UserInfo;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.L;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;
import cn.melvirio.bluesky.utils.SPUtils;
import cn.melvirio.bluesky.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.act_login_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_login_phone_num_et)
    EditText phoneNumEt;
    @BindView(R.id.act_login_psw_et)
    EditText pswEt;

    private Unbinder ub;
    private TipDialog tipDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.act_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setAct("LOGIN_ACT", this);
        showToolbar(toolbar, R.string.login,true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finish("LOGIN_ACT");
    }

    @OnClick({R.id.act_login_forget_psw_tv, R.id.act_login_login_btn, R.id.act_login_register_now_tv,R.id.item_toolbar_back})
    public void onClick(View view) {
        String phone;
        String psw;
        switch (view.getId()) {
            case R.id.act_login_forget_psw_tv:
                intentAct(ForgetPswActivity.class);
                break;
            case R.id.act_login_login_btn:
                phone = phoneNumEt.getText().toString();
                psw = pswEt.getText().toString();
                // Phone is checked before password; the first empty field toasts and stops, so
                // login is only called when both are non-empty.
                if (phone == null || phone.isEmpty()) {
                    ToastUtils.showShort(R.string.input_phone_num);
                    break;
                }
                if (psw == null || psw.isEmpty()) {
                    ToastUtils.showShort(R.string.input_psw);
                    break;
                }

                login(phone, psw);
                break;
            case R.id.act_login_register_now_tv:
                intentAct(RegisterActivity.class);
                break;
            case R.id.item_toolbar_back:
                ActManager.finish("LOGIN_ACT");
                break;
        }
    }

    private void login(String phone, String psw) {
        RequestUtils.login("LOGIN_ACT", phone, psw, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                L.i("R:" + result);
                Login login = JSONObject.parseObject(result, Login.class);
                // The server message is toasted whatever the code, so a failed login still shows
                // its reason.
                if (200 == login.getCode()) {
                    List<Login.ExtraBean.DataListBean> dataListBeans = login.getExtra().getData_list();
                    String zhanghao = "";
                    // Example: a null or empty data_list leaves zhanghao as an empty string;
                    // otherwise only the first entry's alipay number is used.
                    if(dataListBeans != null && dataListBeans.size() != 0){
                        zhanghao = dataListBeans.get(0).getAlipay_no();
                    }
                    login(login.getData().get(0).setZfb(zhanghao));
                }
                ToastUtils.showShort(login.getMessage());
            }

            @Override
            public void onError() {
            }
        });
    }

    private void login(UserInfo userInfo) {
        BaseApplication.userInfo = userInfo;
        // The old USER_INFO entry is removed before the new JSON is written, so the stored copy
        // matches the in-memory userInfo set just above.
        SPUtils.remove("USER_INFO");
        SPUtils.put("USER_INFO", JSONObject.toJSONString(userInfo));
        // push alias bound to the user id
        TagAliasOperatorHelper.getInstance().setAlias(this, "app_u_" + userInfo.getId());
        // MainActivity is opened first, then this screen is closed through its ActManager tag.
        intentAct(MainActivity.class);
        ActManager.finish("LOGIN_ACT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tag is removed after super.onDestroy here, then the bound views are released.
        ActManager.remove("LOGIN_ACT");
        ub.unbind();
    }
}
