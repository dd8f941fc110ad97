// Stand-in for JiaoZiVideoPlayer's JZMediaManager (the app's modified copy); written for this app, not the library's code.
package cn.jzvd;

public class JZMediaManager {
    static JZMediaInterface mediaInterface = new JZMediaSystem();

    /** The url now playing, or null. */
    public static Object getCurrentDataSource() {
        return mediaInterface.dataSource;
    }
}
