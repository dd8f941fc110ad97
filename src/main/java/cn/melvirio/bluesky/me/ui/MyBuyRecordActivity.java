/*
 * Pages through the user's purchase records and lets them delete one. A page counter starts at 1,
 * and the adapter's load-more callback increments it and requests the next page. A reply with
 * records replaces the list for page 1 and appends for later pages; an empty reply ends paging,
 * and a failed one rolls the counter back. A delete sends the record id and removes the row at its
 * clicked position only after the server answers code 200.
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
import cn.melvirio.bluesky.me.adapter.MyBuyRecordAdapter;
import cn.melvirio.bluesky.me.bean.BuyRecord;
import cn.melvirio.bluesky.me.bean.RecordInfo;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.L;
import cn.melvirio.bluesky.utils.RcyUtils;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的购买记录
 *
 * Lists the user's purchase records ten at a time, and the list loads the next page when it is
 * scrolled to the end.
 */
public class MyBuyRecordActivity extends BaseActivity {
    @BindView(R.id.act_toolbar_rcy_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_toolbar_rcy_rcy)
    RecyclerView rcy;
    private MyBuyRecordAdapter adapter;
    private Unbinder ub;
    private List<RecordInfo> recordInfos = new ArrayList<>();
    private int page = 1;
    /**
     * Records per page; page and size are sent to the server as strings.
     */
    private int size = 10;

    @Override
    public int getLayoutResId() {
        return R.layout.act_toolbar_rcy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setAct("MY_BUY_RECORD_ACT", this);
        showToolbar(toolbar, R.string.my_buy_code);

        initRcy();
        getData(page, size);
        initRcy();
    }

    private void initRcy() {
        RcyUtils.initRcy(rcy, 0);
        adapter = new MyBuyRecordAdapter(null);
        rcy.setAdapter(adapter);
        // Passing rcy lets the adapter watch this RecyclerView and call onLoadMoreRequested when
        // the list is scrolled to its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Worked case: after page 1 has loaded, the first load-more makes page 2 and, at
                // size 10, asks for records 11 to 20.
                page++;
                getData(page, size);
            }
        }, rcy);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete icon in a row reacts; the record id is read from the adapter's
                // current data at the clicked position.
                if (view.getId() == R.id.item_buy_record_del_iv) {
                    del(String.valueOf(((RecordInfo) adapter.getData().get(position)).getId()), position);
                }
            }
        });
    }

    @OnClick(R.id.item_toolbar_back)
    public void onClick(View view) {
        ActManager.finish("MY_BUY_RECORD_ACT");
    }

    /**
     * 购买记录
     */
    private void getData(int page, int size) {
        RequestUtils.myBuyRecord("MY_BUY_RECORD_ACT", token, uid, String.valueOf(page), String.valueOf(size), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                L.i("我的购物码:" + result);
                BuyRecord buyRecord = JSONObject.parseObject(result, BuyRecord.class);
                if (200 == buyRecord.getCode()) {
                    List<RecordInfo> infos = buyRecord.getData();
                    // A 200 reply with no records means the previous page was the last, so paging
                    // stops; the counter stays at the number just tried.
                    if (infos == null || infos.size() == 0) {
                        adapter.loadMoreEnd();
                        return;
                    }
                    recordInfos.containsAll(infos);
                    // Reads the parameter, the page this request asked for.
                    if (page == 1) {
                        adapter.setNewData(infos);
                    } else {
                        adapter.addData(infos);
                    }
                    adapter.loadMoreComplete();
                } else {
                    // A code other than 200 marks the load as failed and puts the page back, which
                    // lets the user retry that page.
                    MyBuyRecordActivity.this.page = page - 1;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError() {
                // A transport failure rolls the counter back the same way: a failed page 3 leaves
                // page at 2, so the next load-more asks for 3 again.
                MyBuyRecordActivity.this.page = page - 1;
                adapter.loadMoreFail();
            }
        });
    }

    private void del(String oid, final int position) {
        RequestUtils.delBuyRecord("MY_BUY_RECORD_ACT", token, uid, oid, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                // Only the reply's "code" field is read; any other code, or onError, leaves the
                // row in place and shows no message.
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
        // Does not call super, so the system back key also closes the screen through ActManager
        // under the key registered in initView.
        ActManager.finish("MY_BUY_RECORD_ACT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActManager.remove("MY_BUY_RECORD_ACT");
        ub.unbind();
    }
}
