package cn.melvirio.bluesky.view;

import cn.jzvd.JZMediaInterface;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The ijkplayer back end: VideoUtils and the lists switch every player to it once a video with a
 * cover is set. Each prepare makes a new IjkMediaPlayer for dataSource.
 */
public class JZMediaIjkplayer extends JZMediaInterface {
    private IjkMediaPlayer ijkMediaPlayer;

    @Override
    public void prepare() {
        // The previous player is released first, so only one native player exists per instance.
        release();
        ijkMediaPlayer = new IjkMediaPlayer();
        ijkMediaPlayer.setDataSource(String.valueOf(dataSource));
        ijkMediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        // Calls before prepare or after release are ignored.
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.pause();
        }
    }

    @Override
    public void seekTo(long time) {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.seekTo(time);
        }
    }

    @Override
    public long getCurrentPosition() {
        // 0 when no player exists.
        return ijkMediaPlayer != null ? ijkMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void release() {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.release();
            // Cleared so that later calls become no-ops and a second release does nothing.
            ijkMediaPlayer = null;
        }
    }
}
