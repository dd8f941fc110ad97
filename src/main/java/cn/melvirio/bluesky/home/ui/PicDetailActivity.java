/*
 * Shows one PicInfo passed in the starting intent under "SID": its data_tile goes into a TextView,
 * its cover is loaded by GlideUtils from a fixed host followed by the record's cover_path, and its
 * content is rewritten by HtmlFormat and rendered in a WebView. ActManager tracks the screen under
 * "PIC_DETAIL_ACT", so both the toolbar back arrow and the back key close it through
 * ActManager.finish, and onDestroy removes that entry.
 */
package cn.melvirio.bluesky.home.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseActivity;
import cn.melvirio.bluesky.home.bean.PicInfo;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.GlideUtils;
import cn.melvirio.bluesky.utils.HtmlFormat;

/**
 * Shows one picture record (extra "SID"): title, cover and HTML content.
 */
public class PicDetailActivity extends BaseActivity {

    @BindView(R.id.act_pic_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_pic_detail_title)
    TextView titleTv;
    @BindView(R.id.act_pic_detail_iv)
    ImageView coverIv;
    @BindView(R.id.act_pic_detail_webView)
    WebView webView;

    private Unbinder ub;

    @Override
    public int getLayoutResId() {
        return R.layout.act_pic_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setAct("PIC_DETAIL_ACT", this);
        showToolbar(toolbar, "图片详情");
        // The caller must put a PicInfo under "SID"; if the extra is absent, info is null and the
        // lines below cannot run.
        PicInfo info = (PicInfo) getIntent().getSerializableExtra("SID");
        titleTv.setText(info.getData_tile());
        GlideUtils.loadFromUrl("http://203.0.113.10:8201" + info.getCover_path(), coverIv);
        // With a null base URL the HTML string from HtmlFormat is rendered directly as utf-8 text.
        webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(info.getContent()), "text/html", "utf-8", null);
    }

    @OnClick(R.id.item_toolbar_back)
    public void onClick(View view) {
        ActManager.finish("PIC_DETAIL_ACT");
    }

    /**
     * Overrides the default back handling without calling super, so closing always goes through
     * ActManager.finish.
     */
    @Override
    public void onBackPressed() {
        ActManager.finish("PIC_DETAIL_ACT");
    }

    @Override
    protected void onDestroy() {
        // Blanks the page, clears history, detaches the WebView from its parent and then destroys
        // it; nulling the field afterwards stops a second destroy on the same view.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        // Removes the entry registered in initView; the ButterKnife binding is released last, once
        // no bound view is used.
        ActManager.remove("PIC_DETAIL_ACT");
        ub.unbind();
    }
}
