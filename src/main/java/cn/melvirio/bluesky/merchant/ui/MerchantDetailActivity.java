/*
 * Shows one merchant's details: a looping image banner, the merchant name in the toolbar, and
 * address, phone, QQ and WeChat fields, all read from a MerchantDetail passed in the launching
 * Intent under "SID". The activity registers itself with ActManager under "MERCHANT_DETAIL_ACT"
 * when its view is set up. It closes through that same key from both the toolbar back button and
 * the system back key, and in onDestroy it drops the key and releases its view bindings.
 */
package cn.melvirio.bluesky.merchant.ui;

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
import cn.melvirio.bluesky.merchant.bean.MerchantBanner;
import cn.melvirio.bluesky.merchant.bean.MerchantDetail;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.GlideImageLoader;

import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.List;

public class MerchantDetailActivity extends BaseActivity {

    @BindView(R.id.act_merchant_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_merchant_detail_banner)
    Banner banner;
    @BindView(R.id.act_merchant_detail_address_tv)
    TextView addressTv;
    @BindView(R.id.act_merchant_detail_tel_tv)
    TextView telTv;
    @BindView(R.id.act_merchant_detail_qq_tv)
    TextView qqTv;
    @BindView(R.id.act_merchant_detail_wx_tv)
    TextView wxTv;
    private Unbinder ub;
    private MerchantDetail detail;

    @Override
    public int getLayoutResId() {
        return R.layout.act_merchant_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setAct("MERCHANT_DETAIL_ACT", this);

        // The extra can be null, because MerchantFragment sends its detail field, which stays null
        // until its banner request succeeds. Every later use therefore checks detail for null
        // first.
        detail = (MerchantDetail) getIntent().getSerializableExtra("SID");
        initBanner();
        // Only the first info entry is displayed. With a null detail, a null list or an empty
        // list, showToolbar is never called and the four text fields keep whatever the layout
        // gives them.
        List<MerchantBanner.ExtraBean.DataList3Bean> dataList3Beans = detail != null ? detail.getInfos() : null;
        if (detail != null && dataList3Beans != null&&dataList3Beans.size()>0) {
            MerchantBanner.ExtraBean.DataList3Bean bean=dataList3Beans.get(0);
            showToolbar(toolbar,bean.getName());
            addressTv.setText(bean.getAddress());
            telTv.setText(bean.getTel());
            qqTv.setText(bean.getQq_no());
            wxTv.setText(bean.getWx_no());
        }
    }

    @OnClick({R.id.item_toolbar_back})
    public void onClick(View view) {
        ActManager.finish("MERCHANT_DETAIL_ACT");
    }

    private void initBanner() {
        // The banner and detail must both exist. The banner then auto-advances every 2000 ms with
        // a centred circle indicator, loading each URL in detail's banner list through Glide.
        if (banner != null && detail != null) {
            banner.isAutoPlay(true);
            banner.setDelayTime(2000);
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(detail.getBanners());
            banner.setIndicatorGravity(BannerConfig.CENTER);
            banner.start();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finish("MERCHANT_DETAIL_ACT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActManager.remove("MERCHANT_DETAIL_ACT");
        ub.unbind();
    }
}
