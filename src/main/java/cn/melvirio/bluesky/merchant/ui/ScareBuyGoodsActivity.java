/*
 * Lists zero-price rush-buy goods in a paged grid with load-more. initView registers the activity
 * with ActManager under "SCARE_BUY_GOODS_ACT", requests page 1 and sets up the adapter. Scrolling
 * to the end asks for the page after the last one loaded, and each non-empty page is both appended
 * to goodsInfos and handed to the adapter. Tapping an item opens ScareBuyGoodsDetailActivity with
 * that GoodsInfo. Back, from either the toolbar or the system key, closes the screen through
 * ActManager.
 */
package cn.melvirio.bluesky.merchant.ui;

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
import cn.melvirio.bluesky.merchant.adapter.ScareGoodsAdapter;
import cn.melvirio.bluesky.merchant.bean.GoodsInfo;
import cn.melvirio.bluesky.merchant.bean.ScareGoods;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.RcyUtils;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;
import cn.melvirio.bluesky.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ScareBuyGoodsActivity extends BaseActivity {
    private Unbinder ub;
    private ScareGoodsAdapter adapter;
    /**
     * The last page loaded, from 1; each load-more request asks for the one after it.
     */
    private int page = 1;
    /**
     * The page size is sent with every request as a string.
     */
    private int size = 10;
    /**
     * Holds every item loaded so far, in display order. Item clicks index into it by adapter
     * position, so it must grow in step with the adapter.
     */
    private List<GoodsInfo> goodsInfos = new ArrayList<>();

    @BindView(R.id.act_toolbar_rcy_toolbar)
    Toolbar toolbar;

    @BindView(R.id.act_toolbar_rcy_rcy)
    RecyclerView rcy;

    @Override
    public int getLayoutResId() {
        return R.layout.act_toolbar_rcy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setAct("SCARE_BUY_GOODS_ACT", this);
        showToolbar(toolbar, "0元抢购");
        // The request starts before initRcy creates the adapter that its callback uses.
        getData(page, size);
        initRcy();
    }


    private void initRcy() {
        RcyUtils.initRcy(rcy, 3);
        adapter = new ScareGoodsAdapter(null);
        rcy.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                lookDetail(goodsInfos.get(position));
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page advances only on a non-empty success. A failed or empty load leaves it
                // unchanged, so a retry asks for the same page again.
                getData(page + 1, size);
            }
        }, rcy);
    }

    private void lookDetail(GoodsInfo data) {
        Intent intent = new Intent(this, ScareBuyGoodsDetailActivity.class);
        intent.putExtra("SID", data);
        intentAct(intent);
    }

    @OnClick({R.id.item_toolbar_back})
    public void onClick(View view) {
        ActManager.finish("SCARE_BUY_GOODS_ACT");
    }

    @Override
    public void onBackPressed() {
        // super is not called; the screen closes only through ActManager.
        ActManager.finish("SCARE_BUY_GOODS_ACT");
    }

    private void getData(int page, int pageSize) {
        RequestUtils.scareBuyGoods("SCARE_BUY_GOODS_ACT", token, uid, String.valueOf(page), String.valueOf(pageSize), "",
                new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        ScareGoods scareGoods = JSONObject.parseObject(result, ScareGoods.class);
                        // With size 10, suppose page 1 returns 10 items: goodsInfos then holds 10
                        // and page is 1. Load-more asks for page 2; 10 more items bring goodsInfos
                        // to 20 and page to 2. An empty page 3 ends load-more, and page stays 2.
                        if (200 == scareGoods.getCode()) {
                            List<GoodsInfo> infos = scareGoods.getData();
                            if (infos == null || infos.size() == 0) {
                                // An empty first page simply shows nothing; on a later page an
                                // empty result means there is no more data.
                                if (page > 1)
                                    adapter.loadMoreEnd();
                            } else {

                                goodsInfos.addAll(infos);
                                // Records the page just loaded in the outer field, which the
                                // parameter of the same name shadows here.
                                ScareBuyGoodsActivity.this.page = page;
                                // Page 1 replaces the adapter's data, while later pages are
                                // appended.
                                if (page == 1) {
                                    adapter.setNewData(infos);
                                } else {
                                    adapter.addData(infos);
                                }
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // A non-200 code on a later page marks load-more as failed so the user
                            // can retry; on page 1 nothing is shown.
                            if (page > 1)
                                adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError() {
                        // A later page can be retried; a failed first page leaves the grid blank,
                        // so the user is told.
                        if (page > 1)
                            adapter.loadMoreFail();
                        else
                            ToastUtils.showShort("加载失败，请稍后重试");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActManager.remove("SCARE_BUY_GOODS_ACT");
        // The ActManager entry is removed before the view bindings are released.
        ub.unbind();
    }
}
