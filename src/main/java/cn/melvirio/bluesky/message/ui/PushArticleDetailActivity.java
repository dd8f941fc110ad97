/*
 * Shows one pushed article's HTML in a WebView and reports the article as read. The ArticleInfo
 * comes from the "VIDEO_INFO" extra set by the list screen. Its content goes through
 * HtmlFormat.getNewContent and is loaded with no base URL, and its id is sent to
 * RequestUtils.readArticle. onDestroy takes the WebView down before the base class and ButterKnife
 * unbinding run.
 */
package cn.melvirio.bluesky.message.ui;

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
import cn.melvirio.bluesky.message.bean.ArticleInfo;
import cn.melvirio.bluesky.utils.HtmlFormat;
import cn.melvirio.bluesky.utils.L;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;

public class PushArticleDetailActivity extends BaseActivity {

    @BindView(R.id.act_push_article_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_push_article_detail_webview)
    WebView webView;

    private Unbinder ub;

    private String sid;


    @Override
    public int getLayoutResId() {
        return R.layout.act_push_article_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);

        showToolbar(toolbar, "推送详情");

        ArticleInfo articleInfo = (ArticleInfo) getIntent().getSerializableExtra("VIDEO_INFO");

        // With null content the WebView stays blank, but the article is still reported as read
        // below.
        if(articleInfo.getContent() != null){
            webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(articleInfo.getContent()), "text/html", "utf-8", null);
        }

        readArticle(String.valueOf(articleInfo.getId()));

    }

    private void getData() {

        RequestUtils.articlePushDetail("PUSH_ARTICLE_DETAIL_ACT",token, uid, sid, new RequestListener() {
            @Override
            public void onSuccess(String result) {

                L.i("推送文章详情:" + result);

            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * Sends the article id with the stored token and uid. The reply is only logged, and errors are
     * ignored.
     */
    public void readArticle(String pid){

        L.i("PID:" + pid);

        RequestUtils.readArticle("PUSH_ARTICLE_DETAIL_ACT", this.token,this.uid,pid, new RequestListener() {
            @Override
            public void onSuccess(String result) {

                L.i("读取文章:" + result);
            }

            @Override
            public void onError() {

            }
        });

    }



    @OnClick({R.id.item_toolbar_back})
    public void onClick(View view){
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is blanked, its history cleared and it is detached from its parent before
        // destroy is called. The field is then set to null, so the null check skips this block if
        // it runs again.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html",
                    "utf-8", null);
            // 清空历史记录
            webView.clearHistory();
            ((ViewGroup) (webView.getParent())).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        ub.unbind();
    }
}
