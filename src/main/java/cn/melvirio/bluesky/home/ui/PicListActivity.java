/*
 * Shows a paged two-column grid of pictures from one of two list endpoints, chosen by the "TYPE"
 * intent extra, and opens PicDetailActivity when a picture is tapped. initView binds views,
 * registers the activity with ActManager under "PIC_LIST_ACT", requests page 1 and then builds the
 * grid. Each later page is requested by the adapter's load-more callback. getHomeData's callback
 * appends results to picInfos and the adapter, and reads the shared page field to decide between
 * replacing and appending and whether a failure is rolled back. The toolbar back button and system
 * back both finish through ActManager, and onDestroy removes the registration and unbinds the
 * views.
 */
package cn.melvirio.bluesky.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseActivity;
import cn.melvirio.bluesky.home.bean.PicBean;
import cn.melvirio.bluesky.home.bean.PicInfo;
import cn.melvirio.bluesky.merchant.adapter.PicAdapter;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.CompatUtils;
import cn.melvirio.bluesky.utils.L;
import cn.melvirio.bluesky.utils.RcyUtils;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表
 *
 */
public class PicListActivity extends BaseActivity {

    @BindView(R.id.act_toolbar_rcy_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_toolbar_rcy_rcy)
    RecyclerView rcy;

    /**
     * Handle returned by ButterKnife.bind in initView; onDestroy calls unbind on it, so initView
     * must have run first.
     */
    private Unbinder ub;

    /**
     * One-based index of the last page requested. The response callback reads this field when the
     * reply arrives, not the index that was passed to getHomeData.
     */
    private int page = 1;
    private int size = 10;
    private String picListUrl;
    private PicAdapter adapter;
    /**
     * Item clicks index this list by adapter position, so it has to stay in step with the
     * adapter's rows.
     */
    private List<PicInfo> picInfos = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.act_toolbar_rcy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setAct("PIC_LIST_ACT", this);
        showToolbar(toolbar, "图片列表");
        // Only "1" and "2" select an endpoint; any other value or a missing extra leaves
        // picListUrl null when the first request is made.
        String type = getIntent().getStringExtra("TYPE");
        if ("1".equals(type)) {
            picListUrl = "http://203.0.113.10:8201/caf-lantian-web/appIndexTPLanTian.do";
        } else if ("2".equals(type)) {
            picListUrl = "http://203.0.113.10:8201/caf-lantian-web/appMerchantIndex_TPZV.do";
        }
        getHomeData(page, size);
        initRcy();
    }

    private void initRcy() {
        // The cast assumes the RecyclerView's parent in act_toolbar_rcy is a LinearLayout; the
        // 16dp margin is written into the existing params object.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rcy.getLayoutParams();
        int margin = CompatUtils.dp2px(this, 16.0F);
        lp.setMargins(margin,margin,margin,margin);

        // A two-column grid (RcyUtils type 3).
        RcyUtils.initRcy(rcy, 3);
        adapter = new PicAdapter(this, picInfos);
        rcy.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PicInfo info = picInfos.get(position);
                Intent intent = new Intent(PicListActivity.this,PicDetailActivity.class);
                // The whole PicInfo object is passed under the "SID" key.
                intent.putExtra("SID",info);
                intentAct(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is increased before the request and rolled back when it fails, so the
                // next load-more asks for the failed page again.
                page ++ ;
                getHomeData(page,size);
            }
        },rcy);
    }

    @OnClick(R.id.item_toolbar_back)
    public void onClick(View view) {
        ActManager.finish("PIC_LIST_ACT");
    }

    /**
     * 获取图片列表数据
     */
    private void getHomeData(int PageIndex,int PageSize) {
        // The request is tagged with the same "PIC_LIST_ACT" key used for ActManager; token and
        // uid are inherited fields.
        RequestUtils.VideoAndPicList("PIC_LIST_ACT", picListUrl, token, uid, String.valueOf(PageIndex), String.valueOf(PageSize),
                new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        L.i("图片列表:" + result);
                        PicBean picBean = JSONObject.parseObject(result,PicBean.class);
                        // Only code 200 counts as success; any other code takes the same path as a
                        // network error.
                        if (200 == picBean.getCode()) {
                            List<PicInfo> infos = picBean.getData();
                            // A non-empty page goes into picInfos and the adapter: page 1 replaces
                            // the adapter data, later pages are appended, then the load-more state
                            // is reset. An empty or null reply ends load-more only after the first
                            // page; on page 1 nothing changes.
                            if (infos != null && infos.size() != 0) {
                                picInfos.addAll(infos);
                                if (page == 1) {
                                    adapter.setNewData(infos);
                                }else {
                                    adapter.addData(infos);
                                }
                                adapter.loadMoreComplete();
                            }else {
                                if (page > 1) {
                                    adapter.loadMoreEnd();
                                }
                            }
                        }else {
                            // A failure on page 1 leaves page and the adapter untouched.
                            if (page > 1) {
                                page --;
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        if (page > 1) {
                            page --;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * System back finishes through ActManager with the same key as the toolbar button.
     */
    @Override
    public void onBackPressed() {
        ActManager.finish("PIC_LIST_ACT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The registration is removed only after super.onDestroy, and the views are unbound last.
        ActManager.remove("PIC_LIST_ACT");
        ub.unbind();
    }
}
