/*
 * Shows the goods center as a paged three-column grid and opens a tapped item in the detail
 * screen. Each reply carries two lists, and both feed the same page. initView registers the
 * activity under "GOODS_CENTER_ACT", starts the page 1 request, then builds the adapter and its
 * listeners in initRcy. getData appends both lists, in order, to allGoodsInfos and to the adapter,
 * so list positions match. page moves forward only after a non-empty success, and back handling
 * and onDestroy use the same activity key with ActManager.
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
import cn.melvirio.bluesky.merchant.adapter.GoodsCenterAdapter;
import cn.melvirio.bluesky.merchant.bean.GoodsCenter;
import cn.melvirio.bluesky.merchant.bean.GoodsInfo;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.RcyUtils;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodsCenterActivity extends BaseActivity {
    @BindView(R.id.act_goods_center_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_goods_center_rcy)
    RecyclerView rcy;
    private GoodsCenterAdapter adapter;
    private Unbinder ub;

    /**
     * page is the last page loaded; it starts at 1 and changes only in the success callback.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Holds every item shown, in adapter order (first list, then second list, for each page), so a
     * clicked position indexes into it directly.
     */
    private List<GoodsInfo> allGoodsInfos = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.act_goods_center;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setAct("GOODS_CENTER_ACT",this);

        showToolbar(toolbar,"商品中心");
        getData(page,size);
        initRcy();
    }

    private void initRcy() {
        RcyUtils.initRcy(rcy,3);
        adapter = new GoodsCenterAdapter(null);
        rcy.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsInfo goodsInfo = allGoodsInfos.get(position);
                Intent intent = new Intent(GoodsCenterActivity.this,GoodsDetailActivity.class);
                intent.putExtra("SID",goodsInfo);
                // TYPE "2" makes GoodsDetailActivity hide the discount label and the get-code
                // button.
                intent.putExtra("TYPE","2");
                intentAct(intent);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page only moves on once the next page has arrived, so a failed page is asked
                // for again on the retry.
                getData(page + 1,size);
            }
        },rcy);
    }

    @OnClick({R.id.item_toolbar_back})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.item_toolbar_back:
                ActManager.finish("GOODS_CENTER_ACT");
                break;
        }
    }

    /**
     * The two lists come from getData() and getExtra().getData_list2(). Paging ends only when both
     * are null or empty; one non-empty list is enough to count as a loaded page.
     */
    private void getData(final int page, int size) {
        RequestUtils.goodsCenter("GOODS_CENTER_ACT",token,uid,String.valueOf(page),String.valueOf(size),new RequestListener() {
            @Override
            public void onSuccess(String result) {
                GoodsCenter goodsCenter = JSONObject.parseObject(result,GoodsCenter.class);
                if(200 == goodsCenter.getCode()){
                    List<GoodsInfo> goodsInfos1 = goodsCenter.getData();
                    List<GoodsInfo> goodsInfos2 = goodsCenter.getExtra().getData_list2();
                    if((goodsInfos1 == null || goodsInfos1.size() == 0) && (goodsInfos2 == null || goodsInfos2.size() == 0)){
                        adapter.loadMoreEnd();
                    }else{
                        // Example: page 1 with 10 items in the first list and 3 in the second
                        // gives 13 rows and 13 entries in allGoodsInfos, so position 12 is the
                        // third item of the second list.
                        if(goodsInfos1 != null && goodsInfos1.size() > 0 ){
                            allGoodsInfos.addAll(goodsInfos1);
                        }

                        if(goodsInfos2 != null && goodsInfos2.size() > 0 ){
                            allGoodsInfos.addAll(goodsInfos2);
                        }

                        // On page 1 the first non-empty list replaces the adapter data and the
                        // other is appended after it. This keeps the first-list-then-second order
                        // that allGoodsInfos uses.
                        if(page == 1){
                            if(goodsInfos1 != null && goodsInfos1.size() > 0 ){
                                adapter.setNewData(goodsInfos1);
                                if(goodsInfos2 != null && goodsInfos2.size() > 0 ){
                                    adapter.addData(goodsInfos2);
                                }
                            }else{
                                if(goodsInfos2 != null && goodsInfos2.size() > 0 ){
                                    adapter.setNewData(goodsInfos2);
                                }
                            }
                        }else{
                            if(goodsInfos1 != null && goodsInfos1.size() > 0 ){
                                adapter.addData(goodsInfos1);
                            }

                            if(goodsInfos2 != null && goodsInfos2.size() > 0 ){
                                adapter.addData(goodsInfos2);
                            }
                        }
                        GoodsCenterActivity.this.page = page;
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
        // Runs the default back handling first, then finishes through ActManager with the same key
        // as the toolbar back button.
        super.onBackPressed();
        ActManager.finish("GOODS_CENTER_ACT");
    }

    @Override
    protected void onDestroy() {
        // Removes the ActManager entry before the base teardown, then releases the view bindings.
        ActManager.remove("GOODS_CENTER_ACT");
        super.onDestroy();
        ub.unbind();
    }
}
