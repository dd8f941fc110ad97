/*
 * Shows a flash-sale goods detail screen for the GoodsInfo passed in the intent and lets the user
 * request a purchase code for it. initView does several things in order: it binds the views,
 * registers this activity with ActManager under "SCARE_BUY_GOODS_DETAIL_ACT", switches the layout
 * to its flash-sale rows, fills the banner and renders the HTML details. The buy button sends
 * token, uid and sid. A reply code of 200 opens a success dialog holding the returned code, and
 * any other code opens a failure dialog. Closing goes through ActManager, and onDestroy tears down
 * the WebView before releasing the bindings.
 */
package cn.melvirio.bluesky.merchant.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseActivity;
import cn.melvirio.bluesky.dialog.ScareBuyFailDialog;
import cn.melvirio.bluesky.dialog.ScareBuySuccessDialog;
import cn.melvirio.bluesky.merchant.bean.GetCode;
import cn.melvirio.bluesky.merchant.bean.GoodsInfo;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.GlideImageLoader;
import cn.melvirio.bluesky.utils.HtmlFormat;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;

import com.alibaba.fastjson.JSONObject;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

// 限时抢购商品详情
public class ScareBuyGoodsDetailActivity extends BaseActivity {

    @BindView(R.id.act_goods_detail_banner)
    Banner banner;
    @BindView(R.id.act_goods_detail_name)
    TextView nameTv;
    @BindView(R.id.act_goods_detail_discount_size)
    TextView discountSizeTv;
    @BindView(R.id.act_goods_detail_size_tv)
    TextView sizeTv;
    @BindView(R.id.act_goods_detail_get_code)
    TextView getCodeTv;

    @BindView(R.id.act_goods_detail_price_ll)
    LinearLayout priceLl;
    @BindView(R.id.act_goods_detail_price)
    TextView priceTv;
    @BindView(R.id.act_goods_detail_old_price_tv)
    TextView oldPriceTv;

    @BindView(R.id.act_goods_detail_size_ll)
    LinearLayout sizeLl;
    @BindView(R.id.act_goods_detail_scare)
    TextView scareTv;

    @BindView(R.id.act_goods_detail_webView)
    WebView webView;

    /**
     * Handle from ButterKnife.bind in initView; unbind in onDestroy clears every bound view field,
     * so no bound view may be used after it.
     */
    private Unbinder ub;

    /**
     * Whole GoodsInfo read in initView; the purchase request and all displayed fields come from
     * it.
     */
    private GoodsInfo info;
    /**
     * Goods id as text, sent as sid with the purchase request.
     */
    private String sid;

    @Override
    public int getLayoutResId() {
        return R.layout.act_goods_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setAct("SCARE_BUY_GOODS_DETAIL_ACT", this);

        // The extra stored under "SID" must be a GoodsInfo; if it is absent, info is null and the
        // next line throws NullPointerException.
        info = (GoodsInfo) getIntent().getSerializableExtra("SID");
        // For an id of 15 this gives "15".
        sid = String.valueOf(info.getId());

        // Price rows are hidden and the count and countdown rows shown, so the shared layout
        // displays its flash-sale form.
        priceLl.setVisibility(View.GONE); // 价格
        oldPriceTv.setVisibility(View.GONE); // 划掉价格
        sizeLl.setVisibility(View.VISIBLE); // 折扣和抢购
        scareTv.setVisibility(View.VISIBLE); // 距抢购结束

        initBanner();

        // Button text is replaced by the scare_buy_now string resource.
        getCodeTv.setText(R.string.scare_buy_now);

        nameTv.setText(info.getName());
        // Stock count shown as a plain number, e.g. 8 shows "8".
        sizeTv.setText(String.valueOf(info.getGoods_count()));

        // The details pass through HtmlFormat.getNewContent before loading; with a null base URL,
        // WebView falls back to about:blank, so relative links have no server base.
        webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(info.getDetails()), "text/html", "utf-8", null);
    }

    @OnClick({R.id.act_goods_detail_back, R.id.act_goods_detail_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_goods_detail_back:
                // Closes through ActManager with the tag registered in initView, not by calling
                // finish() directly.
                ActManager.finish("SCARE_BUY_GOODS_DETAIL_ACT");
                break;
            case R.id.act_goods_detail_get_code: // 限时抢购
                scareBuy();
                break;
        }
    }

    // 轮播图
    private void initBanner() {
        // The banner always gets exactly one image: the goods cover path appended to the fixed
        // server prefix.
        List<String> bannerUrls = new ArrayList<>();
        bannerUrls.add("http://203.0.113.10:8201" + info.getCover_path());

        // Plays automatically every 2000 ms with a number indicator and Glide loading; start()
        // comes after every setting so the banner begins with them applied.
        if (banner != null) {
            banner.isAutoPlay(true);
            banner.setDelayTime(2000);
            banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(bannerUrls);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            banner.start();
        }
    }

    // ----------------------立即抢购----------------------
    private void scareBuy() {
        // The reply is parsed with fastjson into GetCode; the purchase outcome rests only on its
        // code field.
        RequestUtils.scareBuyCode("SCARE_BUY_GOODS_DETAIL_ACT", token, uid, sid, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                final GetCode getCode = JSONObject.parseObject(result, GetCode.class);
                // Any code other than 200, including error codes from the server, leads to the
                // failure dialog.
                if (200 == getCode.getCode()) { // 抢购成功
                    // The jym value from extra is the code handed to the success dialog.
                    buySuccess(getCode.getExtra().getJym());
                } else { // 抢购失败
                    buyFail();
                }
            }

            // A network error shows neither dialog, so the screen stays unchanged.
            @Override
            public void onError() {
            }
        });
    }

    /**
     * Both dialogs are created on first use and reused afterwards, so repeated taps show the same
     * instance.
     */
    private ScareBuySuccessDialog successDialog; // 抢购成功对话框
    private ScareBuyFailDialog failDialog; // 抢购失败对话框

    // 抢购成功
    private void buySuccess(String code) {
        if (successDialog == null) {
            successDialog = new ScareBuySuccessDialog(this);
        }
        // setCode returns the dialog, so show() chains on it; each success replaces the code
        // shown.
        successDialog.setCode(code).show();
    }

    // 抢购失败
    private void buyFail() {
        if (failDialog == null) {
            failDialog = new ScareBuyFailDialog(this);
        }
        failDialog.show();
    }

    @Override
    public void onBackPressed() {
        // super is not called; closing is left entirely to ActManager.
        ActManager.finish("SCARE_BUY_GOODS_DETAIL_ACT");
    }

    @Override
    protected void onDestroy() {
        // Teardown order: blank the content, clear history, detach from the parent, then destroy,
        // because a WebView is removed from the view hierarchy before destroy(). Setting the field
        // to null makes a later check skip it.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        // Unregisters the tag after super.onDestroy; unbinding comes last because it nulls the
        // remaining view fields.
        ActManager.remove("SCARE_BUY_GOODS_DETAIL_ACT");
        ub.unbind();
    }
}
