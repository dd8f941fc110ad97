/*
 * Shows the splash screen and requests camera and storage permissions. After two seconds it opens
 * the main screen if user info is stored, or the login screen otherwise, then finishes itself
 * through ActManager. The permission callbacks are empty, so the timer does not wait for the
 * user's answer.
 */
package cn.melvirio.bluesky.common.ui;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseActivity;
import cn.melvirio.bluesky.login.ui.LoginActivity;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.PermissionUtils;
import cn.melvirio.bluesky.utils.SPUtils;

import java.util.List;

public class SplashActivity extends BaseActivity {

    private Handler handler;

    @Override
    public int getLayoutResId() {
        return R.layout.act_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActManager.setAct("SPLASH_ACT", this);
        requestPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new handler is created on every resume, so coming back to the splash restarts the full
        // two-second wait.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Any non-empty stored USER_INFO counts as logged in.
                if (!"".equals(SPUtils.get("USER_INFO", ""))) {
                    intentAct(MainActivity.class);
                } else {
                    intentAct(LoginActivity.class);
                }
                ActManager.finish("SPLASH_ACT");
                return false;
            }
        });
        // Message 0 fires after 2000 ms; onStop removes it, so leaving the screen early cancels
        // the navigation.
        handler.sendEmptyMessageDelayed(0, 2000);
    }


    private void requestPermission() {
        PermissionUtils.getInstance().init(this).setListener(new PermissionUtils.OnRequestPermissionsResultListener() {
            @Override
            public void allGrant() {

            }

            @Override
            public void lowVersion() {
            }

            @Override
            public void denied(List<String> deniedPers) {
            }

            @Override
            public void showShowPer() {
            }
        }).requestPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeMessages(0);
    }

    @Override
    protected void onDestroy() {
        ActManager.remove("SPLASH_ACT");
        super.onDestroy();
    }
}
