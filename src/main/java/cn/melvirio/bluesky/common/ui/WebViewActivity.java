/*
 * Hosts a WebView from the act_web_view layout, binds it with ButterKnife and registers the
 * activity with ActManager under WEB_VIEW_ACT for the life of the screen.
 */
package cn.melvirio.bluesky.common.ui;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseActivity;
import cn.melvirio.bluesky.utils.ActManager;

public class WebViewActivity extends BaseActivity {

    private Unbinder ub;

    @BindView(R.id.act_webView_wb)
    WebView wv;

    @Override
    public int getLayoutResId() {
        return R.layout.act_web_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setAct("WEB_VIEW_ACT",this);
    }


    @Override
    protected void onDestroy() {
        // Undoes both registrations made in initView.
        ActManager.remove("WEB_VIEW_ACT");
        super.onDestroy();
        ub.unbind();
    }
}
