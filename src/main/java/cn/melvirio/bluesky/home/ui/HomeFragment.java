/*
 * Builds the home screen: a banner, a scrolling headline marquee, rows of videos and pictures,
 * shortcut tiles and a contact call button, each filled by its own request started in initView.
 * Every request except the phone lookup is tagged "HOME_FM" so that onDestroyView can cancel them.
 * A handler loop started in onStart and stopped in onStop refreshes the marquee headlines every
 * five seconds. The video adapter reports which inline player is active; the fragment keeps that
 * player and its row so it can stop playback when the player scrolls off screen and hand an
 * already-playing video over to the detail screen.
 */
package cn.melvirio.bluesky.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseFragment;
import cn.melvirio.bluesky.dialog.LoadingDialog;
import cn.melvirio.bluesky.home.bean.BannerBean;
import cn.melvirio.bluesky.home.bean.BannerInfo;
import cn.melvirio.bluesky.home.bean.LanTianBean;
import cn.melvirio.bluesky.home.bean.PicBean;
import cn.melvirio.bluesky.home.bean.PicInfo;
import cn.melvirio.bluesky.home.bean.ScrollMessage;
import cn.melvirio.bluesky.home.bean.VideoBean;
import cn.melvirio.bluesky.home.bean.VideoInfo;
import cn.melvirio.bluesky.merchant.adapter.PicAdapter;
import cn.melvirio.bluesky.merchant.adapter.VideoAdapter;
import cn.melvirio.bluesky.utils.CompatUtils;
import cn.melvirio.bluesky.utils.GlideImageLoader;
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
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.fm_home_banner)
    Banner banner;
    @BindView(R.id.fm_home_scroll_context_tv)
    SimpleMarqueeView scrollTv;
    @BindView(R.id.fm_home_scroll)
    NestedScrollView scrollView;
    @BindView(R.id.item_pic_rcy)
    RecyclerView picRcy;
    @BindView(R.id.item_video_rcy)
    RecyclerView videoRcy;

    private Unbinder ub;
    private VideoAdapter videoAdapter;
    private PicAdapter picAdapter;
    private int height;  //当前手机高度
    /**
     * Inline player and adapter position last reported by the video adapter's listener; null and
     * -1 until the first report.
     */
    private JZVideoPlayerStandard standard = null;
    private int position = -1;
    /**
     * Full banner image URLs, rebuilt on each successful banner response.
     */
    private List<String> pics = new ArrayList<>();
    /**
     * Marquee headlines, cleared before each refresh request and filled again from its response.
     */
    private List<String> scrollMessages = new ArrayList<>();
    /**
     * Lists from the last video and picture responses; the click handlers index into them by
     * adapter position, so they must stay in step with what the adapters show.
     */
    private List<VideoInfo> videoInfos;
    private List<PicInfo> picInfos;
    /**
     * Phone number from the type "5" content request; while it is null the contact tile does
     * nothing.
     */
    private String tel;

    @Override
    public int getLayoutResId() {
        return R.layout.fm_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this, getView());
        height = CompatUtils.getWidthAndHeight(mContext)[1];

        getBanner();
        getVideoList();
        getPicList();
        getTel();
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Playback is stopped only when the remembered player is out of view and the media
                // currently loaded belongs to that player; scrolling past any other player does
                // nothing.
                if (standard == null) return;
                if (!CompatUtils.checkIsVisible(mContext, standard)) {
                    if (JZUtils.dataSourceObjectsContainsUri(standard.dataSourceObjects,
                            JZMediaManager.getCurrentDataSource())) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });
        initVideoRcy();
        initPicRcy();

    }

    @Override
    public void onStart() {
        super.onStart();
        // The first headline refresh comes one second after onStart, and mAction then reschedules
        // itself.
        pageHandler.postDelayed(mAction, 1000);
    }

    private void initPicRcy() {

        RcyUtils.initRcy(picRcy, 3);
        // The adapter starts with no data; getPicList fills it through setNewData.
        picAdapter = new PicAdapter(mContext, null);
        picRcy.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole PicInfo is passed as the "SID" extra.
                PicInfo info = picInfos.get(position);
                Intent intent = new Intent(mContext, PicDetailActivity.class);
                intent.putExtra("SID", info);
                intentAct(intent);
            }
        });

    }

    private void initVideoRcy() {

        RcyUtils.initRcy(videoRcy, 3);
        // videoInfos may still be null here; getVideoList supplies the list through setNewData
        // later.
        videoAdapter = new VideoAdapter(mContext, videoInfos);
        videoRcy.setAdapter(videoAdapter);
        videoAdapter.setListener(new VideoAdapter.OnPlayerListener() {

            @Override
            public void onPlayerState(JZVideoPlayerStandard s, int pPosition) {
                standard = s;
                position = pPosition;
            }
        });
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int cPosition) {
                VideoInfo info = videoInfos.get(cPosition);
                // Example: if the adapter last reported row 2 and the manager's current player is
                // that same instance, tapping row 2 hands the playing video over; tapping row 0,
                // or row 2 after its player was released or replaced, opens the detail screen with
                // IS_PLAYING -1.
                if (cPosition == position && JZVideoPlayerManager.getCurrentJzvd() == standard) {
                    playingIntent(view, info);
                } else {
                    lookDetail(info, -1);
                }
            }
        });

    }

    SimpleMF<String> marqueeFactory;

    private void initScrollTv(List<String> s) {

        // The factory is created and flipping started only once; later refreshes only replace its
        // data.
        if (marqueeFactory == null) {
            marqueeFactory = new SimpleMF<>(mContext);
            scrollTv.setMarqueeFactory(marqueeFactory);
            scrollTv.startFlipping();
        }
        // The same scrollMessages list object is passed on every refresh, after being cleared and
        // refilled.
        marqueeFactory.setData(s);

    }

    @OnClick({R.id.fm_home_go_blue_sky_ll, R.id.fm_home_business_center_ll, R.id.fm_home_business_helper_ll,
            R.id.fm_home_business_share_ll, R.id.fm_home_advantage_ll, R.id.fm_home_contact_us_ll, R.id.item_pic_more_ll,
            R.id.item_video_more_ll})
    public void onClick(View v) {

        // Each tile sends a TYPE string to BlueSkyDetailActivity matching that activity's title
        // switch; "5" is used only by getTel for the phone number.
        switch (v.getId()) {
            case R.id.fm_home_go_blue_sky_ll:
                intent("1");
                break;
            case R.id.fm_home_business_center_ll:
                intent("2");
                break;
            case R.id.fm_home_business_helper_ll:
                intent("3");
                break;
            case R.id.fm_home_business_share_ll:
                intent("6");
                break;
            case R.id.fm_home_advantage_ll:
                intent("4");
                break;
            case R.id.fm_home_contact_us_ll:
                if (tel != null) {
                    CompatUtils.call(mContext, tel);
                }
                break;
            case R.id.item_pic_more_ll:
                toMore(PicListActivity.class);
                break;
            case R.id.item_video_more_ll:
                toMore(VideoListActivity.class);
                break;
        }

    }

    private void initBanner() {

        int width = CompatUtils.getWidthAndHeight(mContext)[0];
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Banner height is half the screen width, e.g. 1080 px wide gives 540 px.
        lp.height = width / 2;
        banner.setLayoutParams(lp);
        if (null != banner) {
            banner.isAutoPlay(true);
            // Pages advance every 2000 ms.
            banner.setDelayTime(2000);
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(pics);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            banner.start();
        }
    }

    private void getBanner() {

        RequestUtils.homeBanner("HOME_FM", token, uid, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                // Success needs code 200 and a non-null list; an empty list still clears pics and
                // restarts the banner with no images.
                BannerBean banner = JSONObject.parseObject(result, BannerBean.class);
                if (200 == banner.getCode()) {
                    List<BannerInfo> infos = banner.getData();
                    if (infos != null) {
                        pics.clear();
                        for (BannerInfo info : infos) {
                            // The server returns relative image paths, which get the fixed host
                            // and port as prefix.
                            pics.add("http://203.0.113.10:8201" + info.getData_img_path());
                        }
                        // initBanner runs on every successful response, reapplying the layout and
                        // restarting the banner with the new list.
                        initBanner();
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private Handler handler;
    private LoadingDialog dialog;

    /**
     * Sends message 1 and reschedules itself 5000 ms later; onStop removes it, so the loop runs
     * only between onStart and onStop.
     */
    private Runnable mAction = new Runnable() {
        @Override
        public void run() {
            pageHandler.sendEmptyMessage(1);
            pageHandler.postDelayed(mAction, 5000);
        }
    };

    /**
     * Every message, whatever its what value, triggers one refresh request.
     */
    Handler pageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            scrollMessages.clear();
            getScrollMsg();
            super.handleMessage(msg);
        }
    };

    private void getScrollMsg() {

        RequestUtils.homeScrollMsg("HOME_FM", token, uid, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                ScrollMessage scrollMessage = JSONObject.parseObject(result, ScrollMessage.class);
                // Titles are appended in response order, and the marquee is only updated when at
                // least one title arrived.
                if (200 == scrollMessage.getCode() && scrollMessage.getData() != null) {
                    List<ScrollMessage.MessageInfo> infos = scrollMessage.getData();
                    for (ScrollMessage.MessageInfo info : infos) {
                        scrollMessages.add(info.getTitle());
                    }
                    if (scrollMessages.size() > 0) {
                        initScrollTv(scrollMessages);
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Shared by lookDetail: created once and reused, so each call overwrites VIDEO_INFO and
     * IS_PLAYING on the same Intent.
     */
    Intent intent;

    private void getVideoList() {

        // Videos and pictures use the same call with different endpoints; the response's data list
        // replaces the adapter contents.
        RequestUtils.VideoAndPicList("HOME_FM", "http://203.0.113.10:8201/caf-lantian-web/appIndexSPLanTian.do", token, uid, "1", "4", new RequestListener() {
            @Override
            public void onSuccess(String result) {
                VideoBean videoBean = JSONObject.parseObject(result, VideoBean.class);
                // A null list leaves the previous rows and the previous videoInfos reference is
                // overwritten with null.
                videoInfos = videoBean.getData();
                if (videoInfos != null) {
                    videoAdapter.setNewData(videoInfos);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void getPicList() {

        RequestUtils.VideoAndPicList("HOME_FM", "http://203.0.113.10:8201/caf-lantian-web/appIndexTPLanTian.do", token, uid, "1", "4", new RequestListener() {
            @Override
            public void onSuccess(String result) {
                PicBean picBean = JSONObject.parseObject(result, PicBean.class);
                picInfos = picBean.getData();
                if (picInfos != null) {
                    picAdapter.setNewData(picInfos);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void intent(String type) {

        Intent intent = new Intent(mContext, BlueSkyDetailActivity.class);
        intent.putExtra("TYPE", type);
        intentAct(intent);
    }

    /**
     * isPlaying is 1 when the call comes from a playing inline video and -1 otherwise.
     */
    private void lookDetail(VideoInfo info, int isPlaying) {
        if (intent == null) {
            intent = new Intent(mContext, VideoDetailActivity.class);
        }
        intent.putExtra("VIDEO_INFO", info);
        intent.putExtra("IS_PLAYING", isPlaying);
        intentAct(intent);
    }

    private void playingIntent(View view, VideoInfo info) {
        // The playing player is detached from its row and a new JZVD takes its place, full width
        // and width*9/32 high, e.g. 1080 px wide gives 303 px (9720/32 rounded down).
        LinearLayout ll = view.findViewById(R.id.item_video_ll);
        ll.removeView(standard);
        int width = CompatUtils.getWidthAndHeight(mContext)[0];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width * 9 / 32);
        JZVD p = new JZVD(mContext);
        // The global media engine is switched to JZMediaIjkplayer only while the system player is
        // in use; the setting applies to every JZVideoPlayer.
        if (JZVideoPlayer.getMediaInterface() instanceof JZMediaSystem) {
            JZVideoPlayer.setMediaInterface(new JZMediaIjkplayer());
        }
        ll.addView(p, lp);
        // Both paths are relative and get the host prefix; data_img_path is used as the video
        // source and cover_path as the thumbnail.
        VideoUtils.setVideo(p, "http://203.0.113.10:8201" + info.getData_img_path(), "http://203.0.113.10:8201" + info.getCover_path());
        lookDetail(info, 1);

    }

    private void getTel() {

        // Tagged with the detail activity's key rather than HOME_FM, so it is not among the
        // requests named by cancelRequest in onDestroyView; the phone number is the first item's
        // content.
        RequestUtils.homeFunction("BLUE_SKY_DETAIL_ACT", token, uid, "5", new RequestListener() {
            @Override
            public void onSuccess(String result) {
                LanTianBean lanTianBean = JSONObject.parseObject(result, LanTianBean.class);
                if (200 == lanTianBean.getCode()) {
                    tel = lanTianBean.getData().get(0).getContent();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void toMore(Class<?> cls) {

        Intent intent = new Intent(mContext, cls);
        // The list screens always receive TYPE "1".
        intent.putExtra("TYPE", "1");
        intentAct(intent);

    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops further runs of the refresh loop; onStart posts it again.
        pageHandler.removeCallbacks(mAction);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests tagged HOME_FM are cancelled before the views their callbacks touch are
        // unbound.
        RequestUtils.cancelRequest("HOME_FM");
        ub.unbind();
    }

}
