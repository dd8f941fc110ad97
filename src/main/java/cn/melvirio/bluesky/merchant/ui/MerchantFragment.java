/*
 * Builds the merchant home tab: an image banner with the merchant name, a scrolling text marquee,
 * one video player, a picture grid and a row of entries that open other screens. initView starts
 * three requests tagged "MERCHANT_FM" (banner, video, pictures) and prepares the grid and the
 * marquee. Each callback parses its JSON with fastjson before filling its widget. The banner
 * response also builds the MerchantDetail that the business entry hands to MerchantDetailActivity.
 * A Handler loop refreshes the marquee text while the fragment is started, and onDestroyView
 * cancels the tagged requests before unbinding the views.
 */
package cn.melvirio.bluesky.merchant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseFragment;
import cn.melvirio.bluesky.dialog.TipDialog;
import cn.melvirio.bluesky.home.bean.BannerInfo;
import cn.melvirio.bluesky.home.bean.PicBean;
import cn.melvirio.bluesky.home.bean.PicInfo;
import cn.melvirio.bluesky.home.bean.VideoBean;
import cn.melvirio.bluesky.home.bean.VideoInfo;
import cn.melvirio.bluesky.home.ui.PicDetailActivity;
import cn.melvirio.bluesky.home.ui.PicListActivity;
import cn.melvirio.bluesky.home.ui.VideoDetailActivity;
import cn.melvirio.bluesky.home.ui.VideoListActivity;
import cn.melvirio.bluesky.me.ui.MyBuyRecordActivity;
import cn.melvirio.bluesky.merchant.adapter.PicAdapter;
import cn.melvirio.bluesky.merchant.bean.MerchantBanner;
import cn.melvirio.bluesky.merchant.bean.MerchantDetail;
import cn.melvirio.bluesky.merchant.bean.MerchantMessage;
import cn.melvirio.bluesky.message.ui.PushMessageActivity;
import cn.melvirio.bluesky.point.ui.MyPointActivity;
import cn.melvirio.bluesky.utils.CompatUtils;
import cn.melvirio.bluesky.utils.GlideImageLoader;
import cn.melvirio.bluesky.utils.RcyUtils;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;
import cn.melvirio.bluesky.utils.VideoUtils;
import cn.melvirio.bluesky.view.JZMediaIjkplayer;
import cn.melvirio.bluesky.view.JZVD;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

public class MerchantFragment extends BaseFragment {

    @BindView(R.id.fm_merchant_banner)
    Banner banner;

    @BindView(R.id.fm_merchant_name)
    TextView nameTv;

    @BindView(R.id.fm_merchant_marquee_view)
    SimpleMarqueeView marqueeView;

    @BindView(R.id.fm_merchant_video)
    JZVideoPlayerStandard player;


    @BindView(R.id.item_pic_rcy)
    RecyclerView picRcy;
    /**
     * Receives the same list as picInfos in the picture callback, so a grid position indexes the
     * matching PicInfo.
     */
    private PicAdapter picAdapter;
    /**
     * Holds the list from the latest picture response; grid clicks look items up here by adapter
     * position.
     */
    private List<PicInfo> picInfos;
    private TipDialog tipDialog;

    private Unbinder ub;
    /**
     * Holds absolute banner image URLs, rebuilt on each banner response; the list is also set as
     * the MerchantDetail's banner list.
     */
    private List<String> pics = new ArrayList<>();
    Intent intent;
    /**
     * Holds the marquee lines. This same list instance goes to the marquee factory each time; it
     * is cleared before each refresh and refilled by the scroll-message response.
     */
    private List<String> scrollMessages = new ArrayList<>();
    /**
     * Stays null until the banner request succeeds, so the business entry can open the detail
     * screen with no data.
     */
    private MerchantDetail detail;
    SimpleMF<String> marqueeFactory;
    /**
     * Each run sends message 1 to pageHandler and reposts itself 5000 ms later, forming a
     * repeating tick that ends only when onStop removes it.
     */
    private Runnable mAction = new Runnable() {
        @Override
        public void run() {
            pageHandler.sendEmptyMessage(1);
            pageHandler.postDelayed(mAction, 5000);
        }
    };

    /**
     * The no-argument Handler attaches to the looper of the thread that builds the fragment, so
     * mAction and these messages run on that thread. Any message, whatever its what value, clears
     * the marquee list and requests fresh lines.
     */
    Handler pageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            scrollMessages.clear();
            getScrollMsg();
            super.handleMessage(msg);
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fm_merchant;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binds against the fragment's root view, so getView must already be non-null when
        // initView runs.
        ub = ButterKnife.bind(this, getView());
        float fontSize = 20;
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize, mContext.getResources().getDisplayMetrics());

        // The three requests start before the grid and marquee are set up below. Their callbacks
        // use picAdapter and marqueeFactory, so those objects are expected to exist by the time a
        // response is handled.
        getBannerData();
        getVideoList();
        getPicList();

        initPicRcy();
        initScrollTv(scrollMessages);
    }


    private void initPicRcy() {
        RcyUtils.initRcy(picRcy, 3);
        // The adapter starts empty; getPicList's callback supplies the list with setNewData.
        picAdapter = new PicAdapter(mContext, null);
        picRcy.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Takes the item from picInfos rather than from the adapter and passes that
                // PicInfo to PicDetailActivity under "SID".
                PicInfo picInfo = picInfos.get(position);
                Intent intent = new Intent(mContext, PicDetailActivity.class);
                intent.putExtra("SID", picInfo);
                intentAct(intent);
            }
        });
    }

    @OnClick({R.id.fm_merchant_business_ll, R.id.fm_merchant_game_ll, R.id.fm_merchant_zhibo_ll, R.id.fm_merchant_more_ll, R.id.fm_merchant_my_point_ll, R.id.fm_merchant_discount_goods_ll, R.id.fm_merchant_goods_center_ll, R.id.fm_merchant_scare_buy_goods_ll, R.id.fm_merchant_buy_goods_code_ll, R.id.fm_merchant_message_ll, R.id.item_pic_more_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fm_merchant_business_ll:
                Intent intent = new Intent(mContext, MerchantDetailActivity.class);
                // detail is null until the banner response arrives; MerchantDetailActivity checks
                // for that and then leaves its fields unfilled.
                intent.putExtra("SID", detail);
                intentAct(intent);
                break;
            case R.id.fm_merchant_discount_goods_ll:
                intentAct(DiscountGoodsActivity.class);
                break;
            case R.id.fm_merchant_goods_center_ll:
                intentAct(GoodsCenterActivity.class);
                break;
            case R.id.fm_merchant_scare_buy_goods_ll:
                intentAct(ScareBuyGoodsActivity.class);
                break;
            case R.id.fm_merchant_buy_goods_code_ll:
                intentAct(MyBuyRecordActivity.class);
                break;
            case R.id.fm_merchant_game_ll:
            case R.id.fm_merchant_zhibo_ll:
                // The game and live entries share one TipDialog, created on the first tap and
                // reused after that.
                if (tipDialog == null) {
                    tipDialog = new TipDialog(mContext);
                }
                tipDialog.show();
                break;
            case R.id.fm_merchant_message_ll:
                intentAct(PushMessageActivity.class);
                break;
            case R.id.fm_merchant_more_ll:
                // The more entry opens the video list and the picture grid's more link opens the
                // picture list. Both go through toMore, which puts TYPE "2" in the Intent.
                toMore(VideoListActivity.class);
                break;
            case R.id.fm_merchant_my_point_ll:
                intentAct(MyPointActivity.class);
                break;
            case R.id.item_pic_more_ll:
                toMore(PicListActivity.class);
                break;
        }
    }


    private void initBanner() {
        if (banner != null) {
            banner.isAutoPlay(true);
            banner.setDelayTime(2000);
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            banner.setImageLoader(new GlideImageLoader());
            // pics is filled before this runs, so the banner starts with the current URLs. A later
            // banner response calls start again with the rebuilt list.
            banner.setImages(pics);
            banner.setIndicatorGravity(BannerConfig.CENTER);
            banner.start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first marquee refresh comes 1000 ms after start, then one every 5000 ms. A start at
        // 0 s gives refreshes at 1 s, 6 s, 11 s and so on, until onStop.
        pageHandler.postDelayed(mAction, 1000);
    }

    private void initScrollTv(List<String> strs) {
        // The factory is created, attached and set flipping only once; later calls just replace
        // its data. The first call, from initView, passes the still-empty list.
        if (marqueeFactory == null) {
            marqueeFactory = new SimpleMF<>(mContext);
            marqueeView.setMarqueeFactory(marqueeFactory);
            marqueeView.startFlipping();
        }
        marqueeFactory.setData(strs);
    }

    private void getBannerData() {
        RequestUtils.merchantBanner("MERCHANT_FM", token, uid, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                MerchantBanner bannerInfo = JSONObject.parseObject(result, MerchantBanner.class);
                if (200 == bannerInfo.getCode()) {
                    List<BannerInfo> bannerInfos = bannerInfo.getData();
                    if (bannerInfos != null) {
                        pics.clear();
                        for (BannerInfo info : bannerInfos) {
                            // Each server path gets the server's base address in front of it,
                            // making a full URL that the Glide loader can fetch.
                            pics.add("http://203.0.113.10:8201" + info.getData_img_path());
                        }
                        // The first entry of the extra list supplies the name shown with the
                        // banner.
                        if (bannerInfo.getExtra().getData_list3().size() > 0) {
                            nameTv.setText(bannerInfo.getExtra().getData_list3().get(0).getName());
                        }
                        // Every successful response replaces any earlier MerchantDetail with one
                        // carrying the URL list and the extra entries that the detail screen
                        // reads.
                        detail = new MerchantDetail();
                        detail.setBanners(pics);
                        detail.setInfos(bannerInfo.getExtra().getData_list3());
                        initBanner();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void getScrollMsg() {
        RequestUtils.merchantScrollMsg("MERCHANT_FM", token, uid, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                MerchantMessage message = JSONObject.parseObject(result, MerchantMessage.class);
                if (200 == message.getCode()) {
                    List<MerchantMessage.MessageInfo> infos = message.getData();
                    // Names are appended to scrollMessages, which the handler cleared before this
                    // request, so each refresh shows only the latest lines.
                    for (MerchantMessage.MessageInfo info : infos) {
                        scrollMessages.add(info.getName());
                    }
                    initScrollTv(scrollMessages);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void getVideoList() {
        String videoUrl = "http://203.0.113.10:8201/caf-lantian-web/appMerchantIndexSP.do";
        RequestUtils.VideoAndPicList("MERCHANT_FM", videoUrl, token, uid, "1", "1",
                new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        VideoBean videoBean = JSONObject.parseObject(result, VideoBean.class);
                        if (200 == videoBean.getCode()) {
                            List<VideoInfo> videoInfoList = videoBean.getData();
                            // Only the first video is shown; an empty or missing list leaves the
                            // player unset.
                            if (videoInfoList != null && videoInfoList.size() > 0) {
                                setVideo(videoInfoList);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }


    private void getPicList() {
        String picUrl = "http://203.0.113.10:8201/caf-lantian-web/appMerchantIndex_TPZV.do";
        RequestUtils.VideoAndPicList("MERCHANT_FM", picUrl, token, uid, "1", "4",
                new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        PicBean picBean = JSONObject.parseObject(result, PicBean.class);
                        // One list becomes both picInfos and the adapter's data, keeping click
                        // positions aligned with the items shown.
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

    private void setVideo(List<VideoInfo> videoInfoList) {
        // Only the first video is used. Its media path and cover path each get the server base in
        // front before VideoUtils configures the player.
        VideoUtils.setVideo(player, "http://203.0.113.10:8201" + videoInfoList.get(0).getData_img_path(), "http://203.0.113.10:8201" + videoInfoList.get(0).getCover_path());
        player.setChangeListener(new JZVideoPlayerStandard.OnPlayerStateChangeListener() {
            @Override
            public void onChange(int type) {
                switch (type) {
                    default:
                        return;
                }
            }
        });
    }

    private void lookDetail(VideoInfo info, int isPlaying) {
        if (intent == null)
            intent = new Intent(mContext, VideoDetailActivity.class);
        intent.putExtra("VIDEO_INFO", info);
        intent.putExtra("IS_PLAYING", isPlaying);
        intentAct(intent);
    }

    private void playingIntent(View view, VideoInfo info) {
        LinearLayout ll = view.findViewById(R.id.fm_merchant_video_ll);
        ll.removeView(player);
        int[] wh = CompatUtils.getWidthAndHeight(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wh[0] * 9 / 32);
        JZVD p = new JZVD(mContext);
        if (JZVideoPlayer.getMediaInterface() instanceof JZMediaSystem) {
            JZVideoPlayer.setMediaInterface(new JZMediaIjkplayer());
        }
        ll.addView(p, lp);
        VideoUtils.setVideo(p, "http://203.0.113.10:8201" + info.getData_img_path(), "http://203.0.113.10:8201" + info.getCover_path());
        lookDetail(info, 1);
    }

    private void toMore(Class<?> clazz) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtra("TYPE", "2");
        intentAct(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the 5000 ms tick so no marquee requests run while the fragment is stopped; onStart
        // schedules it again.
        pageHandler.removeCallbacks(mAction);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every request this fragment makes, the marquee refresh included, uses this tag, so one
        // call cancels them all before the views are unbound.
        RequestUtils.cancelRequest("MERCHANT_FM");
        ub.unbind();
    }
}
