/*
 * Shows a paged list of pushed articles, fetched ten at a time from RequestUtils.articlePush and
 * added to the adapter as the list scrolls. initView binds the views, registers the activity with
 * ActManager under "PUSH_ARTICLE_ACT", sets up the list and asks for page 1. The load-more
 * listener asks for page + 1, and getData's callback moves the page field forward only after a
 * non-empty page arrives. A tap opens PushArticleDetailActivity with the tapped ArticleInfo and
 * marks that row's status "1" in place. Back press, the toolbar back button and onDestroy all use
 * the same ActManager key.
 */
package cn.melvirio.bluesky.message.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseActivity;
import cn.melvirio.bluesky.message.adapter.PushArticleAdapter;
import cn.melvirio.bluesky.message.bean.ArticleInfo;
import cn.melvirio.bluesky.message.bean.PushArticle;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.L;
import cn.melvirio.bluesky.utils.RcyUtils;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class PushArticleActivity extends BaseActivity {

    @BindView(R.id.act_toolbar_rcy_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_toolbar_rcy_rcy)
    RecyclerView rcy;

    private Unbinder ub;

    /**
     * The last page that came back with data; it starts at 1 and changes only in getData's success
     * path.
     */
    private int page = 1;
    private int size = 10;
    private PushArticleAdapter adapter;

    /**
     * Holds every article received, in adapter order, so the click handler can find the article to
     * pass on; each non-empty page adds to it.
     */
    private List<ArticleInfo> articleInfos = new ArrayList<>();


    @Override
    public int getLayoutResId() {
        return R.layout.act_toolbar_rcy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        ub = ButterKnife.bind(this);

        ActManager.setAct("PUSH_ARTICLE_ACT",this);

        showToolbar(toolbar, "文章推送");

        // Starts the list empty so its positions match the adapter, which page 1 fills through
        // setNewData.
        articleInfos.clear();

        initRcy();

        getData(page, size);

    }

    private void initRcy() {

        RcyUtils.initRcy(rcy, 0);

        // Created with no rows; rows arrive through setNewData or addData once a response comes
        // back.
        adapter = new PushArticleAdapter(null);

        rcy.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(PushArticleActivity.this, PushArticleDetailActivity.class);

                // This position is valid in articleInfos because it and the adapter are filled
                // from the same pages in the same order.
                intent.putExtra("VIDEO_INFO", articleInfos.get(position));

                intentAct(intent);

                List<ArticleInfo> items = adapter.getData();

                // Sets the row's status to "1" locally and redraws only that row, without waiting
                // for the detail screen's read request.
                items.get(position).setStatus("1");

                adapter.notifyItemChanged(position);

            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // page only moves on once the next page has arrived, so a failed page is asked for
                // again on the retry.
                getData(page + 1, size);

            }
        }, rcy);

    }


    @OnClick({R.id.item_toolbar_back})
    public void onClick(View view){
        ActManager.finish("PUSH_ARTICLE_ACT");
    }

    private void getData(final int page, final int size) {

        RequestUtils.articlePush("PUSH_ARTICLE_ACT", token,uid, String.valueOf(page), String.valueOf(size), new RequestListener() {
            @Override
            public void onSuccess(String result) {

                L.i("文章推送:" + result);

                PushArticle pushArticle = JSONObject.parseObject(result, PushArticle.class);

                // Any code other than 200 counts as a failed load, and the adapter then offers a
                // retry.
                if(200 == pushArticle.getCode()){

                    List<ArticleInfo> data = pushArticle.getData();

                    // A missing or empty page tells the adapter there is nothing more to load, and
                    // the page field stays as it was.
                    if(data == null || data.size() == 0){
                        adapter.loadMoreEnd();
                    }else{

                        articleInfos.addAll(data);
                        PushArticleActivity.this.page = page;

                        // Page 1 replaces the adapter's rows and later pages add to them; after
                        // pages 1 and 2 of size 10 the list holds 20 rows.
                        if(page == 1){
                            adapter.setNewData(data);
                        }else {
                            adapter.addData(data);
                        }
                        adapter.loadMoreComplete();
                    }


                }else {
                    adapter.loadMoreFail();

                }

            }

            @Override
            public void onError() {
                // A network error is handled the same way as a non-200 code.
                adapter.loadMoreFail();
            }
        });

    }

    @Override
    public void onBackPressed() {
        ActManager.finish("PUSH_ARTICLE_ACT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActManager.remove("PUSH_ARTICLE_ACT");
        ub.unbind();
    }
}
