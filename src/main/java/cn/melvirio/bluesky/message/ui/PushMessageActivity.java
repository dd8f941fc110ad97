/*
 * Shows a paged list of push messages, fetched ten per request from RequestUtils.pushMessage, and
 * reports messages in each received page to the server. initView registers the activity with
 * ActManager under "PUSH_MESSAGE_ACT", asks for page 1 and then builds the list. The load-more
 * listener asks for page + 1, and the page field moves forward only after a non-empty page
 * arrives. For each received message whose status is "2", readMessage sends its id before the page
 * is shown. Back press, the toolbar back button and onDestroy use the same ActManager key.
 */
package cn.melvirio.bluesky.message.ui;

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
import cn.melvirio.bluesky.message.adapter.PushMessageAdapter;
import cn.melvirio.bluesky.message.bean.MessageInfo;
import cn.melvirio.bluesky.message.bean.PushMessage;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.RcyUtils;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class PushMessageActivity extends BaseActivity {

    @BindView(R.id.act_push_message_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_push_message_rcy)
    RecyclerView rcy;

    private Unbinder ub;

    private int page = 1;
    private int size = 10;

    private PushMessageAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.act_push_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);

        ActManager.setAct("PUSH_MESSAGE_ACT",this);

        showToolbar(toolbar, "消息提醒");

        getData(page, size);

        initRcy();


    }

    private void initRcy() {

        RcyUtils.initRcy(rcy, 0);

        // Created with no rows; each response either replaces the rows (page 1) or adds to them.
        adapter = new PushMessageAdapter(null);

        rcy.setAdapter(adapter);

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
        ActManager.finish("PUSH_MESSAGE_ACT");
    }

    private void getData(final int page, int size) {

        RequestUtils.pushMessage("PUSH_MESSAGE_ACT", token,uid, String.valueOf(page), String.valueOf(size), new RequestListener() {
            @Override
            public void onSuccess(String result) {

                PushMessage pushMessage = JSONObject.parseObject(result, PushMessage.class);

                // Any code other than 200 counts as a failed load, so the adapter shows its retry
                // state.
                if(200 == pushMessage.getCode()){

                    List<MessageInfo> data = pushMessage.getData();

                    // A missing or empty page ends load-more and leaves the page field unchanged.
                    if(data == null || data.size() == 0){

                        adapter.loadMoreEnd();

                    }else{

                        // Each message with status "2" gets its own read request. A page of 10
                        // with three such messages sends three requests, and the page is shown
                        // whatever they return.
                        for(MessageInfo info : data){
                            if("2".equals(info.getStatus())){
                                readMessage(String.valueOf(info.getId()));
                            }
                        }

                        PushMessageActivity.this.page = page;

                        // Page 1 replaces the rows and later pages add to them, so two full pages
                        // give 20 rows.
                        if(page == 1){
                            adapter.setNewData(data);
                        }else{
                            adapter.addData(data);
                        }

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

    /**
     * Both callbacks are empty, so a failed read request is not retried and the user is not told.
     */
    private void readMessage(String pid) {

        RequestUtils.readMessage("PUSH_MESSAGE_ACT",token,uid,pid, new RequestListener() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError() {

            }
        });

    }

    @Override
    public void onBackPressed() {
        ActManager.finish("PUSH_MESSAGE_ACT");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the ActManager entry so the key no longer points at this destroyed activity.
        ActManager.remove("PUSH_MESSAGE_ACT");
        ub.unbind();
    }

}
