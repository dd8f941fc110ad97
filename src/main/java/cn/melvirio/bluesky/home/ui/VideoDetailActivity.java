/*
 * Shows one video with its title, sort number and HTML description. It either takes over the
 * player that is already playing in the list or sets up its own player from the video's server
 * paths. The "VIDEO_INFO" extra is read in both branches, so it must be present. A back press
 * first goes to the player library, pausing releases all videos, and onDestroy tears down the
 * WebView before unregistering "VIDEO_DETAIL_ACT" and unbinding the views.
 */
package cn.melvirio.bluesky.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseActivity;
import cn.melvirio.bluesky.home.bean.VideoInfo;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.CompatUtils;
import cn.melvirio.bluesky.utils.VideoUtils;
import cn.melvirio.bluesky.view.JZVD;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

public class VideoDetailActivity extends BaseActivity {

    @BindView(R.id.act_video_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_video_detail_video)
    JZVideoPlayerStandard videoPlayer;
    @BindView(R.id.act_video_detail_video_ll)
    LinearLayout videoLL;
    @BindView(R.id.act_video_detail_webView)
    WebView webView;
    @BindView(R.id.act_video_detail_title)
    TextView titleTv;
    @BindView(R.id.act_video_detail_size)
    TextView sizeTv;

    private Unbinder ub;

    private VideoInfo videoInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.act_video_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setAct("VIDEO_DETAIL_ACT", this);
        showToolbar(toolbar, "视频详情");
        Intent intent = getIntent();
        videoInfo = (VideoInfo) intent.getSerializableExtra("VIDEO_INFO");
        // 1 means the list is handing over its running player; the default -1 or any other value
        // sets up a fresh player.
        int isPlaying = intent.getIntExtra("IS_PLAYING",-1);
        if (1 == isPlaying) {
            // The library's current player is cast to JZVD, which assumes it is one, and is moved
            // out of its list row into this layout so playback carries on.
            JZVD player = (JZVD) JZVideoPlayerManager.getCurrentJzvd();
            if (player != null) {
                LinearLayout parent = (LinearLayout) player.getParent();
                if (parent != null) {
                    parent.removeView(player);
                }
                player.setContext(this);
                int width = CompatUtils.getWidthAndHeight(this)[0];
                // Keeps a 16:9 frame at full screen width. For example, a 1080px width gives 1080
                // * 9 / 16 = 607px after integer division.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,width * 9 / 16);
                // The layout's own player is removed so the handed-over one takes its slot.
                videoLL.removeView(videoPlayer);
                videoLL.addView(player,lp);
            }
        }else {
            // The info holds server-relative paths, so the host prefix is prepended to build full
            // URLs.
            String videoUrl = "http://203.0.113.10:8201" + videoInfo.getData_img_path();
            String coverUrl = "http://203.0.113.10:8201" + videoInfo.getCover_path();
            VideoUtils.setVideo(videoPlayer, videoUrl, coverUrl);
        }
        titleTv.setText(videoInfo.getData_tile());
        // The sort_num value is shown in sizeTv.
        sizeTv.setText(String.valueOf(videoInfo.getSort_num()));
        // The content string is rendered as UTF-8 HTML with no base URL.
        webView.loadDataWithBaseURL(null, videoInfo.getContent(), "text/html", "utf-8", null);
    }

    @OnClick(R.id.item_toolbar_back)
    public void onClick(View view) {
        ActManager.finish("VIDEO_DETAIL_ACT");
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumes the press, for example to leave full
        // screen; only otherwise is the screen finished.
        if (!JZVideoPlayer.backPress()) {
            ActManager.finish("VIDEO_DETAIL_ACT");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped every time the screen is paused, including when it is left.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // The WebView is emptied, detached from its parent and destroyed before super.onDestroy.
        // Setting the field to null keeps this block from running twice.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        ActManager.remove("VIDEO_DETAIL_ACT");
        ub.unbind();
    }
}
