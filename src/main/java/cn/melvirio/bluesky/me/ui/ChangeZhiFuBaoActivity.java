/*
 * Collects a real name and an account and submits them with the inherited token and uid. Both
 * fields must be non-empty, and the name is checked first. The response is only passed to L.i, so
 * nothing on screen changes and the activity stays open after submitting. The back arrow and
 * system back close it through ActManager.finish under CHANGE_ZFB_ACT, the key that onDestroy
 * removes.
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
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.L;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;
import cn.melvirio.bluesky.utils.ToastUtils;

/**
 * 修改支付宝账号
 */

public class ChangeZhiFuBaoActivity extends BaseActivity {

    private Unbinder ub;
    @BindView(R.id.act_change_zfb_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_change_zhifubao_name_et)
    EditText nameEt;
    @BindView(R.id.act_change_zhifubao_account_et)
    EditText accountEt;

    @Override
    public int getLayoutResId() {
        return R.layout.act_change_zhifubao;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        // Registered before the toolbar is set up; the same key string appears in the finish and
        // remove calls below.
        ActManager.setAct("CHANGE_ZFB_ACT", this);
        showToolbar(toolbar, "修改支付宝");
    }

    @OnClick({R.id.item_toolbar_back, R.id.act_change_zhifubao_commit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_toolbar_back:
                ActManager.finish("CHANGE_ZFB_ACT");
                break;

            case R.id.act_change_zhifubao_commit_btn:
                String name = nameEt.getText().toString();
                String account = accountEt.getText().toString();

                // Only the first empty field is toasted; nothing is sent until both are filled.
                if (name == null || name.isEmpty()) {
                    ToastUtils.showShort(R.string.input_real_name);
                } else if (account == null || account.isEmpty()) {
                    ToastUtils.showShort(R.string.input_zhifubao_account);
                } else {
                    changeZFB(name, account);
                }
                break;
        }
    }

    /**
     * 修改支付宝账号
     *
     * @param name     姓名
     * @param aLiAccount 账号
     */
    private void changeZFB(String name, String aLiAccount) {
        // Values go out as typed, without trimming or format checks.
        RequestUtils.changeZFB("CHANGE_ZFB_ACT", token, uid, name, aLiAccount, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                // The result is not parsed; success and failure responses are handled alike.
                L.i("修改支付宝:" + result);
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        ActManager.finish("CHANGE_ZFB_ACT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActManager.remove("CHANGE_ZFB_ACT");
        // Unbinds after the ActManager entry is removed.
        ub.unbind();
    }
}
