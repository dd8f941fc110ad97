/*
 * Shows the point rules. On creation it requests them with the inherited token and uid, and on a
 * 200 reply it loads the content of the first rule entry into a WebView as HTML with no base URL.
 * Request errors and other codes leave the page unchanged. onDestroy takes the WebView apart
 * before the base class runs its own teardown.
 */
package cn.melvirio.bluesky.point.ui;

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
import cn.melvirio.bluesky.point.bean.PointRule;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;

import com.alibaba.fastjson.JSONObject;

public class PointRuleActivity extends BaseActivity {


    @BindView(R.id.act_point_rule_webView)
    WebView webView;
    @BindView(R.id.act_point_rule_toolbar)
    Toolbar toolbar;

    private Unbinder ub;

    @Override
    public int getLayoutResId() {
        return R.layout.act_point_rule;
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        ub=ButterKnife.bind(this);
        ActManager.setAct("POINT_RULE_ACT",this);
        showToolbar(toolbar,"积分说明");
        getData();
    }



    @OnClick({R.id.item_toolbar_back})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.item_toolbar_back:
                ActManager.finish("POINT_RULE_ACT");
                break;
        }
    }

    private void getData()
    {
        RequestUtils.pointRule("POINT_RULE_ACT", token, uid, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                PointRule pointRule=JSONObject.parseObject(result,PointRule.class);

                if(200==pointRule.getCode())
                {
                    // Only the first entry is used, and a 200 reply with an empty list makes
                    // get(0) throw.
                    String content=pointRule.getData().get(0).getContent();
                    webView.loadDataWithBaseURL(null,content,"text/html","utf-8",null);
                }

            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Teardown order: blank the page, clear history, detach the view from its parent, then
        // destroy it. The cast assumes the WebView is still inside a ViewGroup, since a null
        // parent would throw here.
        if(webView!=null)
        {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        ActManager.remove("POINT_RULE_ACT");
        super.onDestroy();
        ub.unbind();
    }
}
