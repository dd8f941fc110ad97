/*
 * Shows toast messages through one shared Toast on the application context, reusing it so that a
 * new message replaces the text of the one on screen instead of queueing a second toast. showShort
 * and showLong pick their own length unless setDuration chose one first. showView builds a
 * separate toast from a layout.
 */
package cn.melvirio.bluesky.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.melvirio.bluesky.common.base.BaseApplication;

/**
 * Toast统一管理类
 */
public class ToastUtils {

    /**
     * Set once when the class loads; every toast and inflated view here uses it, never a caller's
     * context.
     */
    private static Context mContext = BaseApplication.getInstance();

    private static Toast mToast = null;
    /**
     * -1 means no duration has been chosen; any other value overrides the default of the next show
     * call only.
     */
    private static int mDuration = -1;

    /**
     * Writes the static field shared by every caller, so the next showShort or showLong anywhere
     * uses this duration.
     */
    public ToastUtils setDuration(int duration) {
        mDuration = duration;
        return this;
    }

    private static void initToast(CharSequence str, int duration) {
        if (mToast == null) {
            // 只有mToast == null时才重新创建，否则只需更改提示文字和时长
            mToast = Toast.makeText(mContext, str, duration);
        } else {
            mToast.setText(str);
            mToast.setDuration(duration);
        }
        mToast.show();
        // Resetting after each show limits a setDuration value to one message:
        // setDuration(LENGTH_LONG) then showShort twice gives one long toast, then one short.
        mDuration = -1;
    }

    /**
     * 长时间显示Toast
     *
     * @param str
     */
    public static void showLong(CharSequence str) {
        // LENGTH_LONG is filled in only when no duration is pending; a value from setDuration
        // wins.
        if (mDuration == -1) {
            mDuration = Toast.LENGTH_LONG;
        }
        initToast(str, mDuration);
    }

    /**
     * 长时间显示Toast
     *
     * @param resId
     */
    public static void showLong(int resId) {
        showLong(mContext.getResources().getText(resId));
    }

    /**
     * 短时间显示Toast
     *
     * @param str
     */
    public static void showShort(CharSequence str) {
        if (mDuration == -1) {
            mDuration = Toast.LENGTH_SHORT;
        }
        initToast(str, mDuration);
    }

    /**
     * 短时间显示Toast
     *
     * @param resId
     */
    public static void showShort(int resId) {
        showShort(mContext.getResources().getText(resId));
    }

    /**
     * 自定义Toast view
     *
     * @param resId
     */
    public static void showView(int resId) {
        // a toast of its own: one whose view was replaced takes no setText from showShort/showLong
        Toast toast = new Toast(mContext);
        View view = LayoutInflater.from(mContext).inflate(resId, null);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * 隐藏Toast
     */
    private static void cancel() {
        // The shared toast exists only after the first showShort or showLong, hence the null
        // check.
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
