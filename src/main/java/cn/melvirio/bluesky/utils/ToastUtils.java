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

    private static Context mContext = BaseApplication.getInstance();

    private static Toast mToast = null;
    private static int mDuration = -1;

    public ToastUtils setDuration(int duration) {
        mDuration = duration;
        return this;
    }

    private static void initToast(CharSequence str, int duration) {
        if (mToast == null) {
            // 只有mToast == null时才重新创建，否则只需更改提示文字
            mToast = Toast.makeText(mContext, str, duration);
        } else {
            mToast.setText(str);
        }
        mToast.show();
        mDuration = -1;
    }

    /**
     * 长时间显示Toast
     *
     * @param str
     */
    public static void showLong(CharSequence str) {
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
        if (mToast == null) {
            mToast = new Toast(mContext);
        }
        View view = LayoutInflater.from(mContext).inflate(resId, null);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
        mToast.show();
    }

    /**
     * 隐藏Toast
     */
    private static void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
