/*
 * Shows a paged two-column grid of videos from one of two endpoints, chosen by the "TYPE" extra,
 * lets rows play inline and opens VideoDetailActivity when a row is tapped. The adapter reports
 * which row's player last changed through OnPlayerListener. The item click handler compares that
 * row and player with the library's current player, then either hands the running playback to the
 * detail screen or opens it fresh. A child-detach listener releases playback when the playing row
 * leaves the window. Paging is a load-more loop: each request bumps page, and the callback appends
 * the results or rolls page back.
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
import cn.melvirio.bluesky.home.bean.VideoBean;
import cn.melvirio.bluesky.home.bean.VideoInfo;
import cn.melvirio.bluesky.merchant.adapter.VideoAdapter;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.CompatUtils;
import cn.melvirio.bluesky.utils.L;
import cn.melvirio.bluesky.utils.RcyUtils;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;
import cn.melvirio.bluesky.utils.VideoUtils;
import cn.melvirio.bluesky.view.JZMediaIjkplayer;
import cn.melvirio.bluesky.view.JZVD;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表
 *
 */
public class VideoListActivity extends BaseActivity {

    @BindView(R.id.act_toolbar_rcy_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_toolbar_rcy_rcy)
    RecyclerView rcy;

    private Unbinder ub;

    private int page = 1;
    private int size = 10;
    private String videoListUrl;
    private VideoAdapter adapter;
    private List<VideoInfo> videoInfos = new ArrayList<>();

    /**
     * Player most recently reported by the adapter; compared with the library's current player
     * when a row is tapped.
     */
    private JZVideoPlayerStandard standard;
    private int isPlaying = 0;
    /**
     * Row index last reported by the adapter; -1 until the first report.
     */
    private int position = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.act_toolbar_rcy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setAct("VIDEO_LIST_ACT", this);
        showToolbar(toolbar, "视频列表");
        String type = getIntent().getStringExtra("TYPE");
        // Only "1" and "2" select an endpoint; otherwise videoListUrl stays null for the request.
        if ("1".equals(type)) {
            videoListUrl = "http://203.0.113.10:8201/caf-lantian-web/appIndexSPLanTian.do";
        } else if ("2".equals(type)) {
            videoListUrl = "http://203.0.113.10:8201/caf-lantian-web/appMerchantIndexSP.do";
        }
        getVideoListData(page,size);
        videoInfos.clear();
        initRcy();
    }

    private void initRcy() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rcy.getLayoutParams();
        int margin = CompatUtils.dp2px(this, 16.0F);
        lp.setMargins(margin,margin,margin,margin);
        rcy.setLayoutParams(lp);
        RcyUtils.initRcy(rcy, 3);
        adapter = new VideoAdapter(this,videoInfos);
        rcy.setAdapter(adapter);
        // Playback is released only when the detached row's player holds the current data source,
        // so other rows scrolling away leave the playing video alone.
        rcy.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JZVideoPlayer jzvd = view.findViewById(R.id.item_video_video);
                if (jzvd != null && JZUtils.dataSourceObjectsContainsUri(jzvd.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer.releaseAllVideos();
                }

            }
        });
        adapter.setListener(new VideoAdapter.OnPlayerListener() {
            @Override
            public void onPlayerState(JZVideoPlayerStandard standard, int position) {
                // Each report overwrites the previous one, so only the latest pair is kept.
                VideoListActivity.this.standard = standard;
                VideoListActivity.this.position = position;
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoInfo info = videoInfos.get(position);
                // Compares the tapped index with the last reported playing row; the index is not
                // cleared when playback is released, so its player must still be the current one.
                if (VideoListActivity.this.position == position && JZVideoPlayerManager.getCurrentJzvd() == standard) {
                    playingIntent(view,info);
                }else {
                    lookDetail(info,-1);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page ++ ;
                getVideoListData(page,size);
            }
        },rcy);
    }

    /**
     * One Intent is reused for every tap: it is created once, and its extras are overwritten
     * before each launch.
     */
    Intent intent;
    /**
     * isPlaying becomes "IS_PLAYING": 1 tells the detail screen to adopt the current player, and
     * -1 tells it to set up its own.
     */
    private void lookDetail(VideoInfo info, int isPlaying) {
        if (intent == null) {
            intent = new Intent(this,VideoDetailActivity.class);
        }
        intent.putExtra("VIDEO_INFO",info);
        intent.putExtra("IS_PLAYING",isPlaying);
        intentAct(intent);
    }

    private void playingIntent(View v,VideoInfo info) {
        // The playing player is removed from the row's container, and a new JZVD is added in its
        // place at half of a 16:9 height. For example, a 1080px width gives 1080 * 9 / 32 = 303px.
        // The removed player stays the current one, which the detail screen then adopts.
        LinearLayout ll = v.findViewById(R.id.item_video_ll);
        ll.removeView(standard);
        int width = CompatUtils.getWidthAndHeight(this)[0];
        int height = width * 9 / 32;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);

        JZVD jzvd = new JZVD(this);
        // If the library still uses JZMediaSystem, it is switched to JZMediaIjkplayer before the
        // new player is configured.
        if (JZVideoPlayer.getMediaInterface() instanceof JZMediaSystem) {
            JZVideoPlayer.setMediaInterface(new JZMediaIjkplayer());
        }
        ll.addView(jzvd,lp);

        // The replacement player in the row is set up with the video and cover URLs built from the
        // server paths.
        String videoUrl = "http://203.0.113.10:8201" + info.getData_img_path();
        String coverUrl = "http://203.0.113.10:8201" + info.getCover_path();
        VideoUtils.setVideo(jzvd, videoUrl, coverUrl);
        lookDetail(info,1);
    }

    @OnClick(R.id.item_toolbar_back)
    public void onClick(View view) {
        ActManager.finish("VIDEO_LIST_ACT");
    }

    /**
     * 获取视频列表数据
     */
    private void getVideoListData(int PageIndex,int PageSize) {
        RequestUtils.VideoAndPicList("VIDEO_LIST_ACT", videoListUrl, token, uid, String.valueOf(PageIndex), String.valueOf(PageSize),
                new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        L.i("视频列表:" + result);
                        VideoBean videoBean = JSONObject.parseObject(result,VideoBean.class);
                        // Only code 200 is success. Here, unlike the picture list, the end and
                        // rollback branches apply to every page including page 1. For example, a
                        // failed page 1 sets page to 0, so the next load-more asks for page 1
                        // again.
                        if (200 == videoBean.getCode()) {
                            List<VideoInfo> infos = videoBean.getData();
                            if (infos != null && infos.size() != 0) {
                                videoInfos.addAll(infos);
                                if (page == 1) {
                                    adapter.setNewData(infos);
                                }else {
                                    adapter.addData(infos);
                                }
                                adapter.loadMoreComplete();
                            }else {
                                // An empty or null reply tells the adapter that no more data is
                                // coming.
                                adapter.loadMoreEnd();
                            }
                        }else {
                            page --;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError() {
                        page --;
                        adapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // When the player does not consume the back press, the default back handling runs and the
        // activity is then finished through ActManager.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
            ActManager.finish("VIDEO_LIST_ACT");
        }
    }

    @Override
    protected void onDestroy() {
        // The registration is removed before super.onDestroy, and the views are unbound last.
        ActManager.remove("VIDEO_LIST_ACT");
        super.onDestroy();
        ub.unbind();
    }
}
