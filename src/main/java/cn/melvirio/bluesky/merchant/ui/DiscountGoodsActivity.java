/*
 * Shows a paged three-column grid of discounted goods. The user can filter it by a search keyword
 * and open an item in the detail screen. initView binds the views, registers the activity under
 * "DISCOUNT_GOODS_ACT" and requests page 1. Load-more, search and the item click all share the
 * fields page, size, key and goodsInfos. getData fetches one page with the current key and, on
 * success, either replaces or extends both the adapter data and goodsInfos, moving page forward
 * only then. The back key, the toolbar back button and onDestroy all use that same activity key
 * with ActManager.
 */
package cn.melvirio.bluesky.merchant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseActivity;
import cn.melvirio.bluesky.merchant.adapter.DiscountGoodsAdapter;
import cn.melvirio.bluesky.merchant.bean.DiscountGoods;
import cn.melvirio.bluesky.merchant.bean.GoodsInfo;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.RcyUtils;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiscountGoodsActivity extends BaseActivity {

    @BindView(R.id.act_discount_goods_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_discount_search)
    EditText searchEt;
    @BindView(R.id.act_discount_goods_rcy)
    RecyclerView rcy;
    private DiscountGoodsAdapter adapter;
    private Unbinder ub;

    /**
     * page is the last page loaded successfully and starts at 1; size is the page length sent with
     * every request.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Mirrors the adapter's rows in the same order, so a clicked position indexes straight into
     * it; it is cleared whenever page 1 replaces the data.
     */
    private List<GoodsInfo> goodsInfos = new ArrayList<>();
    /**
     * Search keyword sent with every page request, load-more included, so later pages keep the
     * same filter; it stays an empty string until a search is made.
     */
    private String key = "";

    @Override
    public int getLayoutResId() {
        return R.layout.act_discount_goods;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setAct("DISCOUNT_GOODS_ACT", this);

        showToolbar(toolbar,"折扣商品");

        RcyUtils.initRcy(rcy,3);
        adapter = new DiscountGoodsAdapter(null);
        rcy.setAdapter(adapter);
        goodsInfos.clear();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsInfo info = goodsInfos.get(position);
                Intent intent = new Intent(DiscountGoodsActivity.this,GoodsDetailActivity.class);
                intent.putExtra("SID",info);
                // TYPE "1" tells GoodsDetailActivity to keep the discount label and the get-code
                // button for this item.
                intent.putExtra("TYPE","1");
                intentAct(intent);
            }
        });

        // Each load-more request asks for the page after the last one loaded, e.g. page 2 asks for
        // items 11 to 20 with size 10; page only moves on once that page has arrived.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(page + 1,size);
            }
        },rcy);
        adapter.disableLoadMoreIfNotFullPage();

        getData(page,size);
    }

    @OnClick({R.id.act_discount_goods_search,R.id.item_toolbar_back})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.act_discount_goods_search:
                // A new search restarts from page 1, so its reply replaces the rows instead of
                // appending to them.
                key = searchEt.getText().toString().trim();
                if(key == null){
                    key = "";
                }
                page = 1;
                getData(page,size);
                break;
            case R.id.item_toolbar_back:
                ActManager.finish("DISCOUNT_GOODS_ACT");
                break;
        }
    }

    /**
     * The page parameter shadows the field and is captured by the callback. The callback uses it
     * to choose between replacing (page 1) and appending (later pages), and copies it into the
     * field only on a successful non-empty reply.
     */
    private void getData(final int page, int size) {
        RequestUtils.discountGoodsSearch("DISCOUNT_GOODS_ACT",token,uid,String.valueOf(page),String.valueOf(size),key,new RequestListener() {
            @Override
            public void onSuccess(String result) {
                DiscountGoods discountGoods = JSONObject.parseObject(result,DiscountGoods.class);
                // A code other than 200, or a network error, marks load-more as failed and leaves
                // page unchanged, so the user's retry asks for the same page again.
                if(200 == discountGoods.getCode()){
                    List<GoodsInfo> infos = discountGoods.getData();
                    // An empty or missing page ends paging, so no further load-more requests are
                    // made; an empty page 1 also clears the previous results.
                    if(infos == null || infos.size() == 0){
                        if(page == 1){
                            adapter.setNewData(null);
                            goodsInfos.clear();
                        }
                        adapter.loadMoreEnd();
                    }else{
                        if(page == 1){
                            adapter.setNewData(infos);
                            goodsInfos.clear();
                        }else {
                            adapter.addData(infos);
                        }
                        goodsInfos.addAll(infos);
                        // Example: with field page 2, a reply for page 3 with 10 items appends 10
                        // rows, grows goodsInfos from 20 to 30 and sets page to 3.
                        DiscountGoodsActivity.this.page = page;
                        adapter.loadMoreComplete();
                    }
                }else{
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError() {
                adapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes through ActManager instead of calling super, so the back key and the toolbar
        // back button take the same path.
        ActManager.finish("DISCOUNT_GOODS_ACT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the ActManager registration made in initView, then releases the view bindings.
        ActManager.remove("DISCOUNT_GOODS_ACT");
        ub.unbind();
    }

}
