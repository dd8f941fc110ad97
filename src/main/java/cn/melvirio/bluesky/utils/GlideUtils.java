/*
 * Wraps Glide for loading into an ImageView and for its caches. getSize walks the disk cache
 * folder and sums its file lengths. clear empties the memory cache at once and the disk cache on a
 * new thread, so getSize right after clear may still report the old size.
 */
package cn.melvirio.bluesky.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.melvirio.bluesky.common.base.BaseApplication;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

public class GlideUtils {

    public static void loadFromUrl(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * Size of Glide's disk cache, e.g. "1.25M".
     */
    public static String getSize() {
        File dir = Glide.getPhotoCacheDir(BaseApplication.getInstance());
        // For example, 1310720 bytes / 1024 / 1024 = 1.25 gives "1.25M". Locale.US keeps the dot
        // as the decimal separator.
        return String.format(Locale.US, "%.2fM", size(dir) / 1024f / 1024f);
    }

    private static long size(File file) {
        // Recursive sum over the tree; null counts as 0.
        if (file == null) return 0;
        File[] files = file.listFiles();
        // listFiles is null for a plain file, which then adds its own length.
        if (files == null) return file.length();
        long sum = 0;
        for (File f : files) {
            sum += size(f);
        }
        return sum;
    }

    public static void clear() {
        final Context context = BaseApplication.getInstance();
        // Glide requires clearMemory on the main thread, so clear must be called from it.
        Glide.get(context).clearMemory();
        // The disk cache must be cleared off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }
}
