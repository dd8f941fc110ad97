/*
 * Pages through the user's flash-purchase records ten at a time and lets a row be deleted. It
 * follows the same flow as the purchase record screen. Load-more increments a page counter;
 * replies replace the list on page 1 and append on later pages, an empty reply ends paging, and a
 * failure rolls the counter back. Replies are parsed into BuyRecord, and a delete goes through
 * delBuyRecord, removing the row only when the reply's code is 200.
 */
package cn.melvirio.bluesky.me.ui;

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
import cn.melvirio.bluesky.me.adapter.MyScareBuyRecordAdapter;
import cn.melvirio.bluesky.me.bean.BuyRecord;
import cn.melvirio.bluesky.me.bean.RecordInfo;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.RcyUtils;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的秒购记录
 *
 * Lists the user's flash-purchase records ten at a time, reusing the purchase record model.
 */
public class MyScareBuyRecordActivity extends BaseActivity {
    @BindView(R.id.act_toolbar_rcy_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_toolbar_rcy_rcy)
    RecyclerView rcy;
    private MyScareBuyRecordAdapter adapter;
    private Unbinder ub;
    private int size = 10;
    /**
     * Next page to request; it starts at 1 and changes only through load-more and the rollback in
     * getData.
     */
    private int page = 1;
    private List<RecordInfo> recordInfos = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.act_toolbar_rcy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub=ButterKnife.bind(this);
        ActManager.setAct("MY_SCARE_BUY_CODE_ACT", this);
        showToolbar(toolbar,R.string.my_scare_buy_code);
        // The adapter must exist before the first request, because getData's callbacks call into
        // it.
        initRcy();
        getData(page,size);
    }

    /**
     * page is final because the anonymous callback reads it; comparing against the parameter
     * rather than the field ties each reply to the page it was requested for.
     */
    private void getData(final int page, int size) {
        RequestUtils.myScareRecord("MY_SCARE_BUY_CODE_ACT", token, uid, String.valueOf(page), String.valueOf(size), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                BuyRecord buyRecord = JSONObject.parseObject(result, BuyRecord.class);
                if (200 == buyRecord.getCode()) {
                    List<RecordInfo> infos = buyRecord.getData();
                    // Code 200 with empty data marks the end of the list, and loadMoreEnd stops
                    // further load-more calls.
                    if (infos == null || infos.size() == 0) {
                        adapter.loadMoreEnd();
                        return;
                    }
                    recordInfos.containsAll(infos);
                    if (page == 1) {
                        adapter.setNewData(infos);
                    } else {
                        adapter.addData(infos);
                    }
                    adapter.loadMoreComplete();
                } else {
                    // A code other than 200 flags the load as failed and puts the page back, so the
                    // same page is requested again.
                    MyScareBuyRecordActivity.this.page = page - 1;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError() {
                // A network failure also rolls back; for example, a failed page 4 leaves page at
                // 3, and the next load-more asks for 4 again.
                MyScareBuyRecordActivity.this.page = page - 1;
                adapter.loadMoreFail();
            }
        });
    }

    private void initRcy() {
        RcyUtils.initRcy(rcy, 0);
        adapter = new MyScareBuyRecordAdapter(null);
        rcy.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is incremented before the request, so the call asks for the new
                // page; for example, 1 becomes 2 and the next ten records are requested.
                page++;
                getData(page, size);
            }
        }, rcy);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_buy_record_del_iv) {
                    // The id is read from the adapter's data at the tapped position, and del
                    // removes that same position on success.
                    del(String.valueOf(((RecordInfo) adapter.getData().get(position)).getId()), position);
                }
            }
        });
    }

    @OnClick(R.id.item_toolbar_back)
    public void onClick(View view) {
        ActManager.finish("MY_SCARE_BUY_CODE_ACT");
    }

    private void del(String oid, final int position) {
        RequestUtils.delBuyRecord("MY_BUY_RECORD_ACT", token, uid, oid, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                // Only the code field is checked; a failed delete or a network error leaves the
                // row in place and shows nothing.
                if (200 == JSONObject.parseObject(result).getIntValue("code")) {
                    adapter.remove(position);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Bypasses super and closes through ActManager with the key registered in initView.
        ActManager.finish("MY_SCARE_BUY_CODE_ACT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActManager.remove("MY_SCARE_BUY_CODE_ACT");
        ub.unbind();
    }
}
