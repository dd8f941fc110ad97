/*
 * Lists the user's friends twenty per page in a RecyclerView. initView sets up the adapter and its
 * load-more callback, then requests page 1, and each load-more raises the page counter and
 * requests the next page. Replies with friends replace the list on page 1 and append on later
 * pages, and an empty reply ends paging. A failed reply or request sets the counter back by one,
 * so the retry fetches the same page. ActManager tracks the screen under "MY_FRIENDS_ACT".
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
import cn.melvirio.bluesky.me.adapter.MyFriendsAdapter;
import cn.melvirio.bluesky.me.bean.MyFriends;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.RcyUtils;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class MyFriendsActivity extends BaseActivity {
    @BindView(R.id.act_toolbar_rcy_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_toolbar_rcy_rcy)
    RecyclerView rcy;
    private MyFriendsAdapter adapter;
    private Unbinder ub;
    private int page = 1;
    private int size = 20;

    @Override
    public int getLayoutResId() {
        return R.layout.act_toolbar_rcy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setAct("MY_FRIENDS_ACT", this);
        showToolbar(toolbar, R.string.my_friends);
        RcyUtils.initRcy(rcy, 0);
        adapter = new MyFriendsAdapter(null);
        rcy.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData(page,size);
            }
        },rcy);
        // The first request is sent only after the adapter is attached, because its callback calls
        // methods on adapter.
        getData(page,size);
    }

    @OnClick(R.id.item_toolbar_back)
    public void onClick(View view) {
        ActManager.finish("MY_FRIENDS_ACT");
    }

    /**
     * The callback reads this final parameter, not the field, so its page-1 check and rollback use
     * the page this request was sent for.
     */
    private void getData(final int page, int size) {
        RequestUtils.myFriends("MY_FRIENDS_ACT", token, uid, String.valueOf(page), String.valueOf(size), new RequestListener() {
            @Override
            public void onSuccess(String result) {
                MyFriends friends = JSONObject.parseObject(result, MyFriends.class);
                if (200==friends.getCode()){
                    List<MyFriends.FriendInfo> infos = friends.getData();
                    if (infos==null||infos.size()==0){
                        adapter.loadMoreEnd();
                        return;
                    }
                    // Page 1 replaces any rows already shown, and later pages append; for example,
                    // page 2 adds friends 21 to 40.
                    if (page==1){
                        adapter.setNewData(infos);
                    }else {
                        adapter.addData(infos);
                    }
                    adapter.loadMoreComplete();
                }else {
                    // A code other than 200 marks the load as failed and puts the page back, so the
                    // adapter's retry asks for the same page.
                    MyFriendsActivity.this.page = page - 1;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onError() {
                // A network failure rolls back the same way; for example, a failed page 2 sets the
                // counter back to 1.
                MyFriendsActivity.this.page = page - 1;
                adapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes through ActManager instead of super, the same way as the toolbar back button.
        ActManager.finish("MY_FRIENDS_ACT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActManager.remove("MY_FRIENDS_ACT");
        ub.unbind();
    }
}
