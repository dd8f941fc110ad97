/*
 * Runs runtime permission requests for one activity and reports the outcome through
 * OnRequestPermissionsResultListener. The shared instance is set up with init and setListener
 * before requestPermissions. The activity must pass its onRequestPermissionsResult on to this
 * class, which checks REQUEST_CODE and sorts the answer into allGrant, showShowPer or denied. Each
 * init replaces the held activity, and a listener stays in place until setListener is called
 * again.
 */
package cn.melvirio.bluesky.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    private static final int REQUEST_CODE = 100;
    /**
     * Created on the first getInstance call and then shared.
     */
    private static PermissionUtils instance;
    private Activity activity;
    private OnRequestPermissionsResultListener listener;

    public static PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    public PermissionUtils init(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PermissionUtils setListener(OnRequestPermissionsResultListener listener) {
        this.listener = listener;
        return this;
    }

    public void requestPermissions(String... permissions) {
        // Below API 23 permissions are granted at install, so the listener is told lowVersion and
        // nothing is asked. setListener must have been called first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.lowVersion();
            return;
        }
        List<String> need = new ArrayList<>();
        // Asks only for permissions not yet granted. Asking for CAMERA and READ_EXTERNAL_STORAGE
        // with CAMERA already granted requests storage alone.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                need.add(p);
            }
        }
        if (need.isEmpty()) {
            // When all are already granted, allGrant is called at once, with no system dialog and
            // no later onRequestPermissionsResult.
            listener.allGrant();
        } else {
            ActivityCompat.requestPermissions(activity, need.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * Denied permissions that may be asked for again give showShowPer, the others denied.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults means the request was interrupted, so it is ignored, as are
        // answers to other request codes.
        if (requestCode != REQUEST_CODE || listener == null || grantResults.length == 0) return;
        List<String> denied = new ArrayList<>();
        boolean rationale = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // The rationale check is true after a plain denial and false after "don't ask
                // again". Any plain denial sends the whole result to showShowPer.
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.allGrant();
        } else if (rationale) {
            listener.showShowPer();
        } else {
            // Reached only when every denied permission returned false from the rationale check.
            // The list keeps them in request order.
            listener.denied(denied);
        }
    }

    public interface OnRequestPermissionsResultListener {

        void allGrant();

        void lowVersion();

        void denied(List<String> deniedPers);

        void showShowPer();
    }
}
