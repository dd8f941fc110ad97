/*
 * Pages through the user's point records in a RecyclerView, twenty rows per request. initView asks
 * for page 1 and then builds the adapter, and later pages are fetched from the adapter's load-more
 * callback, which advances the page field. The response callback replaces the rows for page 1 and
 * appends them for later pages. An empty or null page ends load-more, while a non-200 code or a
 * request error marks it failed.
 */
package cn.melvirio.bluesky.point.ui;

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
import cn.melvirio.bluesky.point.adapter.PointDetailAdapter;
import cn.melvirio.bluesky.point.bean.PointDetail;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.RcyUtils;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class PointDetailActivity extends BaseActivity {

    @BindView(R.id.act_toolbar_rcy_rcy)
    RecyclerView rcy;
    @BindView(R.id.act_toolbar_rcy_toolbar)
    Toolbar toolbar;

    private Unbinder ub;
    private PointDetailAdapter adapter;



    /**
     * Next page to request. getData's parameter shadows this field, so the callback reads the page
     * it asked for and writes back through PointDetailActivity.this.
     */
    private int page=1;
    private int size=20;
    @Override
    public int getLayoutResId() {
        return R.layout.act_toolbar_rcy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        ub=ButterKnife.bind(this);
        ActManager.setAct("POINT_DETAIL_ACT",this);
        showToolbar(toolbar,R.string.point_detail);
        // getData runs before initRcy creates the adapter, so its listener must not fire before
        // initView returns, or adapter would still be null.
        getData(page,size);
        initRcy();
    }

    private void initRcy()
    {
        RcyUtils.initRcy(rcy,0);
        // Starts with no data; rows arrive through setNewData or addData in the request callback.
        adapter=new PointDetailAdapter(null);
        rcy.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request and put back on failure, so a retry asks
                // for the same page.
                page++;
                getData(page,size);
            }
        },rcy);
    }

    @OnClick({R.id.item_toolbar_back})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.item_toolbar_back:
                ActManager.finish("POINT_DETAIL_ACT");
                break;
        }
    }

    private void getData(int page,int size)
    {
        RequestUtils.pointDetail("POINT_DETAIL_ACT", token, uid, String.valueOf(page), String.valueOf(size), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                PointDetail pd=JSONObject.parseObject(result,PointDetail.class);
                if(200==pd.getCode())
                {
                    List<PointDetail.PointDetailInfo> infos=pd.getData();
                    if(null!=infos&&infos.size()!=0)
                    {
                        // Tests the page this request asked for, not the field, so page 1 replaces
                        // the rows shown and every later page appends.
                        if(page==1)
                        {
                            adapter.setNewData(infos);
                        }else {
                            adapter.addData(infos);
                        }
                        adapter.loadMoreComplete();
                    }else {
                        // With 45 records, pages 1 to 3 bring 20, 20 and 5 rows, and the empty
                        // page 4 stops further loading.
                        adapter.loadMoreEnd();
                    }
                }else {
                    // A non-200 code or a network error marks load-more as failed and puts the
                    // page back.
                    PointDetailActivity.this.page = page - 1;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError() {
                // If page 1 itself fails, the field drops to 0 and the next load-more asks for
                // page 1 again.
                PointDetailActivity.this.page = page - 1;
                adapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onBackPressed() {
        ActManager.finish("POINT_DETAIL_ACT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActManager.remove("POINT_DETAIL_ACT");
        ub.unbind();
    }
}
