/*
 * Shows the about-us screen. It binds the views, registers under ABOUT_US_ACT with ActManager,
 * sets the toolbar title, then requests the about-us data and writes three contact strings into
 * the bound text views. The back arrow and system back both close the screen through
 * ActManager.finish with the same key. onDestroy removes the key and releases the ButterKnife
 * binding.
 */
package cn.melvirio.bluesky.me.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseActivity;
import cn.melvirio.bluesky.me.bean.AboutUs;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity {

    /**
     * Holds the ButterKnife binding made in initView; onDestroy unbinds it.
     */
    private Unbinder ub;
    @BindView(R.id.act_about_us_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_about_us_logo)
    ImageView logo;
    @BindView(R.id.act_about_us_wx_gongzonghao_tv)
    TextView wxGongzonghaoTv;
    @BindView(R.id.act_about_us_service_tel_tv)
    TextView serviceTelTv;
    @BindView(R.id.act_about_us_service_email_tv)
    TextView serviceEmailTv;


    @Override
    public int getLayoutResId() {
        return R.layout.act_about_us;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setAct("ABOUT_US_ACT", this);
        showToolbar(toolbar, R.string.about_us);

        // Runs after ButterKnife.bind, so the success callback can write into the bound text
        // views.
        getData();

    }

    @OnClick({R.id.item_toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_toolbar_back:
                ActManager.finish("ABOUT_US_ACT");
                break;
        }
    }

    private void getData() {
        RequestUtils.aboutUs("ABOUT_US_ACT", token, uid, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                AboutUs aboutUs = JSONObject.parseObject(result, AboutUs.class);
                // Only code 200 updates the views; any other code leaves the layout text unchanged
                // and shows nothing.
                if (200 == aboutUs.getCode()) {
                    List<AboutUs.DataBean> logoInfos = aboutUs.getData();
                    // Reads the second element of data and then the first item of its lists 2, 3
                    // and 4 in turn; a response with fewer entries makes get throw.
                    wxGongzonghaoTv.setText(logoInfos.get(1).getData_list2().get(0).getContent());
                    serviceTelTv.setText(logoInfos.get(1).getData_list3().get(0).getContent());
                    serviceEmailTv.setText(logoInfos.get(1).getData_list4().get(0).getContent());
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        ActManager.finish("ABOUT_US_ACT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActManager.remove("ABOUT_US_ACT");
        ub.unbind();
    }
}
