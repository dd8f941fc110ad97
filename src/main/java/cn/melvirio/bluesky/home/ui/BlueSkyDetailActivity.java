/*
 * Shows one server-provided HTML page in a WebView, chosen by the "TYPE" string extra that the
 * home screen sends. initView binds the views, registers the activity with ActManager under the
 * key BLUE_SKY_DETAIL_ACT, sets the toolbar title from the type and starts the request. The first
 * item of a successful response is formatted by HtmlFormat and loaded into the WebView. The
 * toolbar back button, the system back key and onDestroy all use that same ActManager key, so it
 * must stay identical in every call.
 */
package cn.melvirio.bluesky.home.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseActivity;
import cn.melvirio.bluesky.home.bean.LanTianBean;
import cn.melvirio.bluesky.home.bean.LanTianInfo;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.HtmlFormat;
import cn.melvirio.bluesky.utils.L;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class BlueSkyDetailActivity extends BaseActivity {

    @BindView(R.id.act_blue_sky_detail_wv)
    WebView webView;
    @BindView(R.id.act_blue_sky_detail_toolbar)
    Toolbar toolbar;

    private Unbinder ub;

    @Override
    public int getLayoutResId() {
        return R.layout.act_blue_sky_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        // Types "1", "2", "3", "4" and "6" have titles; any other value still sends the request
        // but leaves the toolbar untouched.
        String type = getIntent().getStringExtra("TYPE");
        ActManager.setAct("BLUE_SKY_DETAIL_ACT", this);
        String title = getTitle(type);
        if (title != null) {
            showToolbar(toolbar, title);
        }
        getData(type);
    }

    @OnClick({R.id.item_toolbar_back})
    public void onClick(View v) {
        ActManager.finish("BLUE_SKY_DETAIL_ACT");
    }

    private void getData(String type) {

        // The request is tagged with the activity key, and type selects which content block the
        // server returns.
        RequestUtils.homeFunction("BLUE_SKY_DETAIL_ACT", token, uid, type, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                L.i("LANTIAN:" + result);
                LanTianBean lanTianBean = JSONObject.parseObject(result, LanTianBean.class);
                // Content is loaded only for a code of 200 with at least one item; every other
                // result, and onError, leaves the WebView blank.
                if (200 == lanTianBean.getCode()) {
                    List<LanTianInfo> infos = lanTianBean.getData();
                    if (infos != null && infos.size() > 0) {
                        setWebView(infos.get(0).getContent());
                    }
                }
            }

            @Override
            public void onError() {
            }
        });

    }

    private void setWebView(String content) {
        webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(content), "text/html", "utf-8", null);
    }

    @Override
    public void onBackPressed() {
        ActManager.finish("BLUE_SKY_DETAIL_ACT");
    }

    @Override
    protected void onDestroy() {
        // The WebView is emptied, detached from its parent and destroyed before super.onDestroy
        // and unbinding, since Android expects a WebView to leave the view hierarchy before
        // destroy(); the null check skips this once the field has been cleared.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        // Dropping the registry entry stops ActManager from referring to this destroyed instance.
        ActManager.remove("BLUE_SKY_DETAIL_ACT");
        ub.unbind();
    }

    private String getTitle(String type) {

        String title = null;
        switch (type) {
            case "1":
                title = "走进蓝天";
                break;
            case "2":
                title = "招商专区";
                break;
            case "3":
                title = "商家助手";
                break;
            case "4":
                title = "平台优势";
                break;
            case "6":
                title = "商家分享";
                break;
        }
        return title;
    }

}
