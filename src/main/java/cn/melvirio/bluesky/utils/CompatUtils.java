/*
 * Collects the static helpers the screens share: screen metrics, request signing, picking or
 * shooting photos and resolving their paths, thumbnail decoding and Base64 encoding, date and
 * phone formatting, fixed labels, clipboard, dialer and logout. useCamera and getRealPathFromUri
 * share AUTHORITY and the files root, so a FileProvider URI from the camera maps back to its file
 * under getFilesDir(). exitLogin clears the stored user in SPUtils and BaseApplication.
 */
package cn.melvirio.bluesky.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.bluesky.common.base.BaseApplication;
import cn.melvirio.bluesky.interf.OnResultListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CompatUtils {

    /**
     * Must match the FileProvider authority declared for the app; getUriForFile throws
     * IllegalArgumentException for an unknown one.
     */
    private static final String AUTHORITY = "cn.melvirio.bluesky.fileprovider";

    /**
     * {width, height} of the screen in px.
     */
    public static int[] getWidthAndHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // These are the pixels for the current orientation, so width and height swap when the
        // device rotates.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int dp2px(Context context, float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5, truncated to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The request Token: lowercase hex md5(value + "caf-lantian").
     */
    public static String signParam(String value) {
        try {
            // Digests the UTF-8 bytes of value with the suffix appended. Every Java platform must
            // support MD5, so the catch only wraps the checked exception.
            byte[] md5 = MessageDigest.getInstance("MD5").digest((value + "caf-lantian").getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the 16 bytes as an unsigned number, and %032x pads leading zeros, so
            // a digest that starts with 0x0a still gives 32 characters.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void useAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image comes back in onActivityResult under Tag.ALBUM_REQUEST. Its Uri can be
        // turned into a path with getRealPathFromUri.
        activity.startActivityForResult(intent, Tag.ALBUM_REQUEST);
    }

    /**
     * Opens the camera writing to files/photos/ (FileProvider path "files"); returns that file.
     */
    public static File useCamera(Activity activity) {
        File dir = new File(activity.getFilesDir(), "photos");
        // The result is ignored: mkdirs also returns false when the directory already exists.
        dir.mkdirs();
        // The timestamp makes names distinct per millisecond.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, AUTHORITY, file));
        // Without the write grant the camera app could not store the picture at the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, Tag.CAMERA_REQUEST);
        // The caller keeps this File because, with EXTRA_OUTPUT set, the camera's result Intent
        // may carry no data.
        return file;
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        // A file URI already holds the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The app's own FileProvider URIs are mapped back by hand. /files/photos/IMG_1.jpg loses
        // its "/files/" prefix and resolves to photos/IMG_1.jpg under getFilesDir().
        if (AUTHORITY.equals(uri.getAuthority())) {
            // content://<authority>/files/<path under getFilesDir()>
            return new File(context.getFilesDir(), uri.getPath().substring("/files/".length())).getPath();
        }
        // Other content URIs, such as ones from the album picker, are looked up in MediaStore's
        // DATA column. The result is null when no cursor or no row comes back.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) return null;
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Closes the cursor on both the found and the empty path.
            cursor.close();
        }
    }

    /**
     * Decodes the picture scaled down to about width x height.
     */
    public static Bitmap getImageThumbnail(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Takes the larger integer ratio. 4000x3000 aimed at 400x400 gives max(10, 7) = 10, which
        // the decoder rounds down to a power of two, 8, giving 500x375. Ratios below 1 become 1,
        // so small images are never scaled up. width and height must be positive.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth / width, options.outHeight / height));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 80; any alpha channel is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        // Base64.DEFAULT breaks lines every 76 characters; NO_WRAP would give one line.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * "1514736000000" -> "2018-01-01 00:00".
     */
    public static String stampToDate(String ms) {
        // Formats in the device's default time zone. Non-numeric input throws
        // NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(ms)));
    }

    /**
     * "13800000001" -> "138****0001".
     */
    public static String telHandle(String phone) {
        // Null or fewer than 7 characters comes back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // Replaces the characters at indices 3 to 6. "1234567" gives "123****".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Strikes the text through (old prices).
     */
    public static void setTextView(TextView tv) {
        tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static String use(int isuse) {
        // Only 1 gives 未使用; any other value gives 已使用.
        return isuse == 1 ? "未使用" : "已使用";
    }

    public static String renzheng(String status) {
        // Only the string "1" counts; null or anything else gives 未认证.
        return "1".equals(status) ? "已认证" : "未认证";
    }

    public static String isInvite(int type_id) {
        // Only 1 gives 邀请好友; any other value gives 积分兑现.
        return type_id == 1 ? "邀请好友" : "积分兑现";
    }

    /**
     * Copies the text, toasts, then reports state 1 to the listener (may be null).
     */
    public static void copyToClipboard(Context context, String text, OnResultListener listener) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "code" is the clip's label; only the text is pasted.
        cm.setPrimaryClip(ClipData.newPlainText("code", text));
        ToastUtils.showShort("已复制到剪贴板");
        if (listener != null) {
            // Always reports 1; no other state comes from here.
            listener.result(1);
        }
    }

    /**
     * Whether any part of the view is on screen.
     */
    public static boolean checkIsVisible(Context context, View view) {
        // getLocalVisibleRect is false when the view is wholly clipped or off screen, so even one
        // visible pixel gives true.
        return view.getLocalVisibleRect(new Rect());
    }

    public static void call(Context context, String tel) {
        // ACTION_DIAL fills in the dialer without placing the call, so the CALL_PHONE permission
        // is not needed.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    /**
     * Forgets the stored user.
     */
    public static void exitLogin() {
        // Both stored keys and the static field are cleared, so the user is gone from disk and
        // memory alike.
        SPUtils.remove("USER_INFO");
        SPUtils.remove("SET_ALIAS");
        BaseApplication.userInfo = null;
    }
}
