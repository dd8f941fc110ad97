// Stand-in for JiaoZiVideoPlayer's JZMediaInterface (the app's modified copy); written for this app, not the library's code.
package cn.jzvd;

import android.os.Handler;
import android.os.Looper;

/** A playback back end; dataSource is the url being played. */
public abstract class JZMediaInterface {
    public Object dataSource;

    public abstract void start();

    public abstract void prepare();

    public abstract void pause();

    public abstract void seekTo(long time);

    public abstract long getCurrentPosition();

    public abstract void release();

    /** Tells the current player, on the main thread, that playback ended (6) or failed (7). */
    protected void report(final int state) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
                if (player != null) {
                    player.onPlayEnd(state);
                }
            }
        });
    }
}
