/*
 * Drives LoginActivity's form against the test server and checks both outcomes. A seeded account
 * finishes the screen, starts MainActivity and leaves the user in BaseApplication.userInfo and in
 * the USER_INFO preference. A wrong password keeps the screen open, shows the server's refusal as
 * a toast and sets no user. Both tests go through submit, which checks the proxy properties, fills
 * the two fields and clicks login. The answer arrives on the main looper, so each test polls with
 * TestBackend.waitFor instead of asserting at once.
 */
package cn.melvirio.bluesky;

import android.widget.EditText;

import cn.melvirio.bluesky.common.base.BaseApplication;
import cn.melvirio.bluesky.common.ui.MainActivity;
import cn.melvirio.bluesky.login.ui.LoginActivity;
import cn.melvirio.bluesky.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in through LoginActivity against the stand-in server, reached only through the proxy on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class BackendLoginTest {

    private LoginActivity submit(String phone, String psw) {
        int port = TestBackend.SERVER.port();
        // Reading TestBackend.SERVER on the line above initialises TestBackend, whose static block
        // calls useAsProxy. These checks therefore see the properties after that setup, and a
        // mismatch fails before any request leaves the app.
        assertEquals("127.0.0.1", System.getProperty("http.proxyHost"));
        assertEquals(String.valueOf(port), System.getProperty("http.proxyPort"));
        LoginActivity act = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) act.findViewById(R.id.act_login_phone_num_et)).setText(phone);
        ((EditText) act.findViewById(R.id.act_login_psw_et)).setText(psw);
        act.findViewById(R.id.act_login_login_btn).performClick();
        return act;
    }

    @Test
    public void seededUserSignsIn() {
        LoginActivity act = submit("13800000001", "123456");
        // Finishing is the sign that the success path has run; only after that are the started
        // screen and the stored user checked.
        TestBackend.waitFor(() -> act.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000001", BaseApplication.userInfo.getMobile());
        assertTrue(((String) SPUtils.get("USER_INFO", "")).contains("13800000001"));
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() {
        LoginActivity act = submit("13800000001", "654321");
        // Waiting for any toast, then comparing its text, makes a different message fail with a
        // clear diff rather than a timeout.
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        assertNull(shadowOf(act).getNextStartedActivity());
        assertNull(BaseApplication.userInfo);
    }
}
