/*
 * Writes info and error logs under one tag, so all of them can be filtered together.
 */
package cn.melvirio.bluesky.utils;

import android.util.Log;

public class L {

    private static final String TAG = "BlueSky";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
