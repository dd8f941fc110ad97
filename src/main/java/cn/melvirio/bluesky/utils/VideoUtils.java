/*
 * Sets up a video player for a URL and reads the duration metadata of a media URL. setVideo
 * prepares the player and its thumbnail; getRingDuring returns the duration in milliseconds as a
 * string, or null.
 */
package cn.melvirio.bluesky.utils;

import android.media.MediaMetadataRetriever;

import cn.melvirio.bluesky.view.JZMediaIjkplayer;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import java.util.HashMap;

public class VideoUtils {

    public static void setVideo(JZVideoPlayerStandard player, String video, String pic) {
        player.setUp(video, 0, "");
        // Clears any stored playback position for this URL so playback starts from the beginning.
        JZVideoPlayer.clearSavedProgress(player.getContext(), video);
        if (pic != null && !pic.isEmpty()) {
            // JZVideoPlayer's media interface is static, so this swap affects all players, and it
            // runs only when a thumbnail is given.
            if (JZVideoPlayer.getMediaInterface() instanceof JZMediaSystem) {
                JZVideoPlayer.setMediaInterface(new JZMediaIjkplayer());
            }
            GlideUtils.loadFromUrl(pic, player.thumbImageView);
        }
    }

    public static String getRingDuring(String mUri) {
        String duration = null;

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();

        try {
            if (mUri != null) {

                HashMap<String, String> headers = null;
                if (headers == null) {
                    headers = new HashMap<>();
                    headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                }
                mmr.setDataSource(mUri, headers);
            }

            // Exceptions from setting the source or extracting are swallowed, so the method
            // returns null on failure.
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//时长(毫秒)
        } catch (Exception ex) {

        } finally {
            try { mmr.release(); } catch (java.io.IOException e) { }
        }
        if (duration != null) {
            // Logs minutes and seconds without padding: "125000" gives 125 s, logged as 2:5.
            L.e("duration " + Integer.parseInt(duration) / 1000 / 60 + ":" + Integer.parseInt(duration) / 1000 % 60);
        }
        return duration;
    }
}
