/*
 * Screen that collects a real name and a zfb account and sends them, with the inherited token and
 * uid, through RequestUtils.bindZFB; on success it stores the returned account in the cached user
 * info. initView binds the views and registers the activity with ActManager under BIND_ZFB_ACT.
 * The back arrow, the system back key and a successful bind all finish it through that same key,
 * and onDestroy removes it. Any reply, successful or not, shows the server message as a toast,
 * while a request error shows nothing.
 */
package cn.melvirio.bluesky.point.ui;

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
import cn.melvirio.bluesky.point.bean.BindZFB;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;
import cn.melvirio.bluesky.utils.SPUtils;
import cn.melvirio.bluesky.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

public class BindZhiFuBaoActivity extends BaseActivity {
    @BindView(R.id.act_bind_zfb_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_bind_zfb_real_name)
    EditText realNameEt;
    @BindView(R.id.act_bind_zfb_account)
    EditText accountEt;

    private Unbinder ub;

    @Override
    public int getLayoutResId() {
        return R.layout.act_bind_zhifubao;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

         ub=ButterKnife.bind(this);
        ActManager.setAct("BIND_ZFB_ACT",this);
        showToolbar(toolbar,"绑定支付宝");
    }

    @OnClick({R.id.item_toolbar_back,R.id.act_bind_zfb_btn})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.item_toolbar_back:
                ActManager.finish("BIND_ZFB_ACT");
                break;
            case R.id.act_bind_zfb_btn:
                String name=realNameEt.getText().toString();
                String account=accountEt.getText().toString();

                // Checks run in order, so with both fields empty only the name prompt is shown and
                // no request is sent.
                if(name==null||name.isEmpty())
                { ToastUtils.showShort("请输入真实姓名"); return;}
                if(account==null||account.isEmpty())
                { ToastUtils.showShort("请输入支付宝帐号"); return;}

                bind(name,account);

                break;
        }
    }

    private void bind(String name,String account) {
        RequestUtils.bindZFB("BIND_ZFB_ACT", token, uid, name, account, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                BindZFB zfb=JSONObject.parseObject(result,BindZFB.class);
                if(200==zfb.getCode())
                {
                    // Takes the account from the first data entry, so a 200 reply must carry at
                    // least one entry or get(0) throws.
                    String s=zfb.getData().get(0).getAlipay_no();

                    userInfo.setZfb(s);
                    // The USER_INFO entry is replaced with a fresh JSON dump of userInfo, so the
                    // stored copy matches the in-memory one that now holds the new account.
                    SPUtils.remove("USER_INFO");
                    SPUtils.put("USER_INFO",JSONObject.toJSONString(userInfo));
                    ActManager.finish("BIND_ZFB_ACT");
                }
                ToastUtils.showShort(zfb.getMessage());
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        ActManager.finish("BIND_ZFB_ACT");
    }

    @Override
    protected void onDestroy() {
        // The key must match the one given to setAct. unbind comes last, after the base class has
        // run its own teardown.
        ActManager.remove("BIND_ZFB_ACT");
        super.onDestroy();
        ub.unbind();
    }
}
