/*
 * Shows one goods item passed in the Intent as a banner image, name, price, old price and an HTML
 * description in a WebView. The TYPE extra picks the mode. With "1", the discount label and the
 * get-code button stay visible. The button asks the server for a purchase code with the item id,
 * then shows a success dialog with the code or a failure dialog. Any other TYPE hides both views.
 * The activity registers under "GOODS_DETAIL_ACT" with ActManager and takes its WebView apart in
 * onDestroy before unbinding.
 */
package cn.melvirio.bluesky.merchant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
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
import cn.melvirio.bluesky.utils.CompatUtils;
import cn.melvirio.bluesky.utils.GlideImageLoader;
import cn.melvirio.bluesky.utils.HtmlFormat;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;

import com.alibaba.fastjson.JSONObject;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity {
    @BindView(R.id.act_goods_detail_banner)
    Banner banner;
    @BindView(R.id.act_goods_detail_discount_size)
    TextView discountSizeTv;
    @BindView(R.id.act_goods_detail_name)
    TextView nameTv;
    @BindView(R.id.act_goods_detail_price)
    TextView priceTv;
    @BindView(R.id.act_goods_detail_old_price_tv)
    TextView oldPriceTv;
    @BindView(R.id.act_goods_detail_webView)
    WebView webView;
    @BindView(R.id.act_goods_detail_get_code)
    Button btn;
    private ScareBuySuccessDialog successDialog;
    private ScareBuyFailDialog failDialog;

    private Unbinder ub;
    /**
     * The item passed as a serialized GoodsInfo under the "SID" extra; initView reads it before
     * any view is filled, so the extra has to be present.
     */
    private GoodsInfo info;
    private List<String> urls = new ArrayList<>();
    /**
     * Item id as a string, set only in discount mode and sent with the code request.
     */
    private String sid;

    @Override
    public int getLayoutResId() {
        return R.layout.act_goods_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setAct("GOODS_DETAIL_ACT",this);

        Intent intent = getIntent();
        info = (GoodsInfo) intent.getSerializableExtra("SID");
        String type = intent.getStringExtra("TYPE");
        // Any TYPE other than "1", a missing extra included, falls into the goods-center branch.
        if("1".equals(type)){
            //折扣商品
            discountGoods();
        }else{
            //商品中心
            goodsCenter();
        }

        urls.clear();
        // The banner gets a single image: the item's cover path joined to a fixed host prefix.
        urls.add("http://203.0.113.1:8201" + info.getCover_path());
        initBanner(urls);
        nameTv.setText(info.getName());
        priceTv.setText(String.valueOf(info.getPrice()));
        oldPriceTv.setText("￥" + info.getOld_price());
        CompatUtils.setTextView(oldPriceTv);

        // The item details go through HtmlFormat and are loaded with a null base URL, so the
        // WebView renders them as a standalone utf-8 HTML page.
        webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(info.getDetails()), "text/html", "utf-8", null);
    }

    private void goodsCenter() {
        discountSizeTv.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);
    }

    private void discountGoods() {
        sid = String.valueOf(info.getId());
        discountSizeTv.setText(info.getDiscount());
    }


    @OnClick({R.id.act_goods_detail_back,R.id.act_goods_detail_get_code})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.act_goods_detail_back:
                ActManager.finish("GOODS_DETAIL_ACT");
                break;
            case R.id.act_goods_detail_get_code:
                getCode();
                break;
        }
    }

    private void getCode() {
        RequestUtils.getBuyCode("GOODS_DETAIL_ACT",token,uid,sid,new RequestListener() {
            @Override
            public void onSuccess(String result) {
                GetCode getCode = JSONObject.parseObject(result,GetCode.class);
                if(200 == getCode.getCode()){
                    // On code 200, the code from the extra's jym field goes to the success dialog;
                    // any other code shows the failure dialog.
                    buySuccess(getCode.getExtra().getJym());
                }else{
                    buyFail();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void initBanner(List<String> urls) {
        if(banner != null){
            banner.isAutoPlay(true);
            // Plays automatically, advancing every 2000 ms, with a centred number indicator;
            // images load through GlideImageLoader.
            banner.setDelayTime(2000);
            banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(urls);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            banner.start();
        }
    }

    private void buySuccess(String code){
        // Each dialog is created on first use and reused afterwards, so repeated taps show the
        // same instance with the new code.
        if(successDialog == null){
            successDialog = new ScareBuySuccessDialog(this);
        }
        successDialog.setCode(code).show();
    }

    private void buyFail(){
        if(failDialog == null){
            failDialog = new ScareBuyFailDialog(this);
        }
        failDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Finishes through ActManager, the same path the back view uses.
        ActManager.finish("GOODS_DETAIL_ACT");
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Clears the content and history, then detaches the WebView from its parent before
            // destroy(), all before super.onDestroy(). The field is then nulled so this teardown
            // cannot run twice.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        // Drops the ActManager entry, then releases the view bindings.
        ActManager.remove("GOODS_DETAIL_ACT");
        ub.unbind();
    }
}
