/*
 * Checks where the splash screen goes. It first starts a permission request that includes the
 * camera, then opens its next screen two seconds later and not before. That screen is
 * LoginActivity when no user is stored, or MainActivity after TestBackend.signIn has saved one.
 * nextScreenAfterSplash holds the shared steps and returns the class name of the started screen.
 */
package cn.melvirio.bluesky;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.melvirio.bluesky.common.ui.MainActivity;
import cn.melvirio.bluesky.common.ui.SplashActivity;
import cn.melvirio.bluesky.login.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private String nextScreenAfterSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent ask = shadowOf(splash).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertTrue(Arrays.asList(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .contains(Manifest.permission.CAMERA));
        // The 1900 ms step, followed by 100 ms more, pins the delay: nothing is started at 1.9 s
        // of virtual time, and the next screen is started by 2.0 s.
        shadowOf(Looper.getMainLooper()).idleFor(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void freshInstallOpensLoginAfterTwoSeconds() {
        assertEquals(LoginActivity.class.getName(), nextScreenAfterSplash());
    }

    @Test
    public void storedUserOpensMain() {
        TestBackend.signIn("13800000001");
        assertEquals(MainActivity.class.getName(), nextScreenAfterSplash());
    }
}
