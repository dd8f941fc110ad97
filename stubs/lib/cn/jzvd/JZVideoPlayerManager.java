// Stand-in for JiaoZiVideoPlayer's JZVideoPlayerManager (the app's modified copy); written for this app, not the library's code.
package cn.jzvd;

public class JZVideoPlayerManager {
    private static JZVideoPlayer current;

    /** The player that is playing (or paused), or null. */
    public static JZVideoPlayer getCurrentJzvd() {
        return current;
    }

    static void setCurrentJzvd(JZVideoPlayer player) {
        current = player;
    }
}
