/*
 * Binds VideoInfo items to item_video rows, each holding a JZVideoPlayerStandard whose height
 * comes from a width captured at construction. Every bind attaches a state listener to the player,
 * and that listener forwards playback events to the one OnPlayerListener given through
 * setListener, so the host can track which row is playing. VideoUtils.setVideo then receives the
 * video and cover URLs, both built from the fixed host prefix.
 */
package cn.melvirio.bluesky.merchant.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.home.bean.VideoInfo;
import cn.melvirio.bluesky.utils.CompatUtils;
import cn.melvirio.bluesky.utils.VideoUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    /**
     * Null until setListener is called. Each state callback checks it when the event fires, so
     * events that arrive before it is set are dropped.
     */
    private OnPlayerListener listener;
    private int width;
    public VideoAdapter(Context context, @Nullable List<VideoInfo> data) {
        super(R.layout.item_video, data);
        width = CompatUtils.getWidthAndHeight(context)[0];
    }

    @Override
    protected void convert(final BaseViewHolder helper, VideoInfo item) {
        helper.setText(R.id.item_video_title_tv, item.getData_tile());
        final JZVideoPlayerStandard player = helper.getView(R.id.item_video_video);
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) player.getLayoutParams();
        // Multiplying before dividing keeps precision: a width of 1080 gives 9720 / 32, which
        // integer division truncates to 303.
        lp1.height = width * 9 / 32;
        player.setLayoutParams(lp1);
        player.setChangeListener(new JZVideoPlayerStandard.OnPlayerStateChangeListener() {
            @Override
            public void onChange(int state) {
                // Playing reports the player and the adapter position read when the event fires.
                // Completion and error both report null and -1, which signals that no row is
                // playing; all other states are ignored.
                switch (state) {
                    case JZVideoPlayer.CURRENT_STATE_PLAYING:
                        if (listener != null) {
                            listener.onPlayerState(player, helper.getAdapterPosition());
                        }
                        break;
                    case JZVideoPlayer.CURRENT_STATE_AUTO_COMPLETE:
                        if (listener != null) {
                            listener.onPlayerState(null, -1);
                        }
                        break;
                    case JZVideoPlayer.CURRENT_STATE_ERROR:
                        if (listener != null) {
                            listener.onPlayerState(null, -1);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        VideoUtils.setVideo(player, "http://203.0.113.10:8201"  + item.getData_img_path(), "http://203.0.113.10:8201" + item.getCover_path());
    }

    public void setListener(OnPlayerListener listener) {
        this.listener = listener;
    }

    public interface OnPlayerListener {
        void onPlayerState(JZVideoPlayerStandard player, int pos);
    }
}
