// Stand-in for ijkplayer's IjkMediaPlayer (a native player); written for this app, not the library's code.
package tv.danmaku.ijk.media.player;

import android.os.SystemClock;

/** Decodes nothing: it keeps its source, whether it plays, and a position that runs while playing. */
public class IjkMediaPlayer {
    private String dataSource;
    private boolean playing;
    private long position;
    private long startedAt;

    public void setDataSource(String path) {
        dataSource = path;
    }

    /**
     * This only rewinds; the library prepares the source in the background and reports through its
     * OnPreparedListener.
     */
    public void prepareAsync() {
        position = 0;
    }

    public void start() {
        if (dataSource != null && !playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public void seekTo(long msec) {
        position = msec;
        startedAt = SystemClock.uptimeMillis();
    }

    public long getCurrentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    public void release() {
        playing = false;
        dataSource = null;
    }
}
