// Stand-in for JiaoZiVideoPlayer's JZVideoPlayer (the app's modified copy); written for this app, not the library's code.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A player that renders nothing: the cover (thumbImageView) shows while not playing, and the start
 * control ("播放"/"暂停") plays and pauses through the shared media interface. Only one player
 * plays at a time. The position is kept per url when all videos are released.
 */
public class JZVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    private static final String PROGRESS = "JZVD_PROGRESS";

    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen;
    public Object[] dataSourceObjects;
    public ImageView thumbImageView;
    public TextView startButton;

    public JZVideoPlayer(Context context) {
        this(context, null);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new TextView(context);
        startButton.setTextColor(Color.WHITE);
        startButton.setBackgroundColor(0x80000000);
        startButton.setPadding(24, 12, 24, 12);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartClick();
            }
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setState(CURRENT_STATE_NORMAL);
    }

    /** objects: the title, which this stand-in does not show. The same url again keeps the state. */
    public void setUp(String url, int screen, Object... objects) {
        if (dataSourceObjects != null && url.equals(dataSourceObjects[0])) {
            return;
        }
        if (JZVideoPlayerManager.getCurrentJzvd() == this) {
            releaseAllVideos();
        }
        dataSourceObjects = new Object[]{url};
        currentScreen = screen;
        setState(CURRENT_STATE_NORMAL);
    }

    private void onStartClick() {
        if (dataSourceObjects == null) {
            return;
        }
        if (currentState == CURRENT_STATE_PLAYING) {
            getMediaInterface().pause();
            setState(CURRENT_STATE_PAUSE);
        } else if (currentState == CURRENT_STATE_PAUSE) {
            getMediaInterface().start();
            setState(CURRENT_STATE_PLAYING);
        } else {
            startVideo();
        }
    }

    public void startVideo() {
        releaseAllVideos();
        JZVideoPlayerManager.setCurrentJzvd(this);
        JZMediaInterface media = getMediaInterface();
        media.dataSource = dataSourceObjects[0];
        media.prepare();
        long saved = getContext().getSharedPreferences(PROGRESS, Context.MODE_PRIVATE)
                .getLong(String.valueOf(dataSourceObjects[0]), 0);
        if (saved > 0) {
            media.seekTo(saved);
        }
        media.start();
        setState(CURRENT_STATE_PLAYING);
    }

    /** The media interface's report that playback ended (6) or failed (7). */
    void onPlayEnd(int state) {
        if (state == CURRENT_STATE_AUTO_COMPLETE) {
            clearSavedProgress(getContext(), String.valueOf(dataSourceObjects[0]));
        }
        stop(state);
    }

    private void stop(int state) {
        JZMediaInterface media = getMediaInterface();
        media.release();
        media.dataSource = null;
        JZVideoPlayerManager.setCurrentJzvd(null);
        setState(state);
    }

    protected void setState(int state) {
        currentState = state;
        thumbImageView.setVisibility(state == CURRENT_STATE_PLAYING ? INVISIBLE : VISIBLE);
        startButton.setText(state == CURRENT_STATE_PLAYING ? "暂停" : "播放");
    }

    /** Stops the playing player (if any) and shows its cover again. */
    public static void releaseAllVideos() {
        JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
        if (player != null) {
            long position = getMediaInterface().getCurrentPosition();
            if (position > 0) {
                player.getContext().getSharedPreferences(PROGRESS, Context.MODE_PRIVATE).edit()
                        .putLong(String.valueOf(player.dataSourceObjects[0]), position).apply();
            }
            player.stop(CURRENT_STATE_NORMAL);
        }
    }

    /** There is no full screen or floating window here, so back is never used up by the player. */
    public static boolean backPress() {
        return false;
    }

    public static void clearSavedProgress(Context context, String url) {
        context.getSharedPreferences(PROGRESS, Context.MODE_PRIVATE).edit().remove(url).apply();
    }

    public static JZMediaInterface getMediaInterface() {
        return JZMediaManager.mediaInterface;
    }

    public static void setMediaInterface(JZMediaInterface mediaInterface) {
        JZMediaManager.mediaInterface = mediaInterface;
    }
}
