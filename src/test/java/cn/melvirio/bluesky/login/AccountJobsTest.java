/*
 * Walks the account tasks through the app's own screens against the test server: registering with
 * and without mistakes, logging in, resetting a forgotten password, changing the password or phone
 * number, and logging out. Screens are chained through open, which builds each activity from the
 * last intent the previous screen started. Every tap also runs the main looper, so work a click
 * posts runs before the next step. Verification codes are read from the server with
 * SERVER.sentCode, and wrong codes are chosen to differ from the real one. The server lives for
 * the whole JVM, so each test that creates an account uses its own fresh number.
 */
package cn.melvirio.bluesky.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.TestBackend;
import cn.melvirio.bluesky.common.base.BaseApplication;
import cn.melvirio.bluesky.common.ui.MainActivity;
import cn.melvirio.bluesky.common.ui.SplashActivity;
import cn.melvirio.bluesky.login.ui.ForgetPswActivity;
import cn.melvirio.bluesky.login.ui.LoginActivity;
import cn.melvirio.bluesky.login.ui.RegisterActivity;
import cn.melvirio.bluesky.me.ui.ChangePhoneNumActivity;
import cn.melvirio.bluesky.me.ui.ChangePswActivity;
import cn.melvirio.bluesky.me.ui.SetActivity;
import cn.melvirio.bluesky.me.ui.UserInfoActivity;
import cn.melvirio.bluesky.utils.CompatUtils;
import cn.melvirio.bluesky.utils.SPUtils;
import cn.melvirio.bluesky.view.CountDownView;

import static cn.melvirio.bluesky.TestBackend.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each tapped through the app's own screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void backend() { // starts the stand-in server and points the HTTP proxy at it
        assertNotNull(TestBackend.SERVER);
    }

    @After
    public void idle() {
        // Runs whatever the test's last steps left posted on the main looper, so it executes
        // before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> cls, Activity from) {
        // This takes the intent off the queue, so each started screen is opened once. A null
        // result means the last tap started nothing.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the code button and waits for the server's code toast. */
    private static void askCode(Activity a, int id) {
        // Resetting first keeps an identical toast from an earlier request from satisfying the
        // wait.
        ShadowToast.reset();
        tap(a, id);
        TestBackend.waitFor(() -> "验证码已发送".equals(toast()));
    }

    /** Registers a fresh account with password 123456 through the server, as a setup step. */
    private static void registerOnServer(String mobile) {
        // The same body, with an empty data_key and a Token from CompatUtils.signParam, goes to
        // appGetCode and then to appUserReg, which also carries the code the server recorded for
        // this number.
        String form = "Mobile=" + mobile + "&Pwd=123456&data_key=&Token=" + CompatUtils.signParam(mobile);
        post("appGetCode", form);
        post("appUserReg", form + "&code=" + TestBackend.SERVER.sentCode(mobile));
    }

    private static void post(String name, String form) {
        try {
            URL url = new URL("http://127.0.0.1:" + TestBackend.SERVER.port() + "/caf-lantian-web/" + name + ".do");
            HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // Only the HTTP status is checked, not the code in the body, so this setup fails only
            // on a transport error or a non-200 status.
            assertEquals(200, c.getResponseCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in on the login screen and returns the MainActivity it opens. */
    private static MainActivity logIn(LoginActivity login, String mobile, String psw) {
        type(login, R.id.act_login_phone_num_et, mobile);
        type(login, R.id.act_login_psw_et, psw);
        tap(login, R.id.act_login_login_btn);
        // Finishing the login screen marks success; open then requires that the started screen is
        // MainActivity.
        TestBackend.waitFor(() -> login.isFinishing());
        return open(MainActivity.class, login);
    }

    /** Taps a bottom tab by its word. */
    private static void tab(MainActivity main, String word) {
        ArrayList<View> found = new ArrayList<>();
        main.findViewById(R.id.act_main_bottom_nav_bar).findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }

    private static SetActivity openSettings(MainActivity main) {
        tab(main, "我的");
        tap(main, R.id.fm_me_set);
        return open(SetActivity.class, main);
    }

    @Test
    public void registerWithInviteCodeThenLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.act_login_register_now_tv);
        RegisterActivity reg = open(RegisterActivity.class, login);
        type(reg, R.id.act_register_phone_num_et, "13900000011");
        askCode(reg, R.id.act_register_cv);
        // Once the code is sent, the button's label switches to its countdown text.
        assertTrue(((TextView) reg.findViewById(R.id.act_register_cv)).getText().toString().startsWith("重新获取"));
        String code = TestBackend.SERVER.sentCode("13900000011");
        assertNotNull(code);
        type(reg, R.id.act_register_verify_code_et, code);
        type(reg, R.id.act_register_set_psw_et, "pass11");
        type(reg, R.id.act_register_sure_psw_et, "pass11");
        // The invite code is credited to another account, which the end of this test checks.
        type(reg, R.id.act_register_invite_code_et, "LT100002");
        tap(reg, R.id.act_register_btn);
        TestBackend.waitFor(reg::isFinishing);
        assertEquals("注册成功", toast());

        MainActivity main = logIn(login, "13900000011", "pass11");
        assertEquals("13900000011", BaseApplication.userInfo.getMobile());
        main.finish();

        // the inviter 13800000002 (0 points, no friends in the seed) sees 10 points and 1 friend
        TestBackend.signIn("13800000002");
        MainActivity inviter = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(inviter, "我的");
        TextView points = inviter.findViewById(R.id.fm_me_point_size_tv);
        TextView friends = inviter.findViewById(R.id.fm_me_friends_size_tv);
        // Both counts are polled because the tab fills them from a server answer.
        TestBackend.waitFor(() -> "10".equals(points.getText().toString()) && "1".equals(friends.getText().toString()));
    }

    @Test
    public void registerRefusals() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView cv = reg.findViewById(R.id.act_register_cv);
        // These refusals are asserted without waiting, so they come from local checks made before
        // any request.
        tap(reg, R.id.act_register_btn);
        assertEquals("请输入手机号", toast());
        tap(reg, R.id.act_register_cv);
        assertEquals("请输入手机号", toast());

        type(reg, R.id.act_register_phone_num_et, "13800000002");
        askCode(reg, R.id.act_register_cv);
        String code = TestBackend.SERVER.sentCode("13800000002");
        type(reg, R.id.act_register_verify_code_et, code);
        type(reg, R.id.act_register_set_psw_et, "123456");
        type(reg, R.id.act_register_sure_psw_et, "654321");
        tap(reg, R.id.act_register_btn);
        // Mismatched passwords are also refused locally. A wrong code needs the server, hence the
        // reset and the wait below.
        assertEquals("密码不一致", toast());

        type(reg, R.id.act_register_sure_psw_et, "123456");
        // Chooses a six-digit value that differs from the sent code, whatever that code is.
        type(reg, R.id.act_register_verify_code_et, code.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        tap(reg, R.id.act_register_btn); // the server checks the code
        TestBackend.waitFor(() -> toast() != null);
        assertEquals("验证码不正确", toast());
        assertFalse(reg.isFinishing());

        type(reg, R.id.act_register_verify_code_et, code);
        type(reg, R.id.act_register_phone_num_et, "13800000003");
        // Changing the number after the code was sent is refused locally: the submitted number
        // must be the one the code went to.
        tap(reg, R.id.act_register_btn);
        assertEquals("手机号不一致", toast());

        type(reg, R.id.act_register_phone_num_et, "13800000002");
        // Tapping the agreement control once turns agreement off, so the submit is refused. The
        // code button shows its default label again after these refusals.
        tap(reg, R.id.act_register_selectView);
        tap(reg, R.id.act_register_btn);
        assertEquals("未同意用户协议", toast());
        assertEquals("获取验证码", cv.getText().toString());

        // asking for a code again after the refused submit counts down and keeps the new code
        askCode(reg, R.id.act_register_cv);
        assertTrue(cv.getText().toString().startsWith("重新获取"));
        // A second tap restores agreement before the last submit, which the server refuses because
        // the seeded number is already registered.
        tap(reg, R.id.act_register_selectView);
        type(reg, R.id.act_register_verify_code_et, TestBackend.SERVER.sentCode("13800000002"));
        ShadowToast.reset();
        tap(reg, R.id.act_register_btn);
        TestBackend.waitFor(() -> toast() != null);
        assertEquals("该手机号已注册", toast());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void codeButtonWithoutTextAttributeKeepsItsDefaultLabel() {
        assertEquals("获取验证码", new CountDownView(RuntimeEnvironment.getApplication()).getText().toString());
    }

    @Test
    public void logInStoresUserSetsAliasAndOpensTabs() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.act_login_login_btn);
        assertEquals("请输入手机号", toast());
        type(login, R.id.act_login_phone_num_et, "13800000001");
        tap(login, R.id.act_login_login_btn);
        assertEquals("请输入密码", toast());
        // The alias flag starts false and turns true only after a login succeeds.
        assertFalse((Boolean) SPUtils.get("SET_ALIAS", false));

        MainActivity main = logIn(login, "13800000001", "123456");
        assertEquals("登录成功", toast());
        assertTrue(((String) SPUtils.get("USER_INFO", "")).contains("\"mobile\":\"13800000001\""));
        // For the seeded account with id 1, the alias stored under jpush_alias is app_u_1.
        assertEquals(1, BaseApplication.userInfo.getId());
        assertEquals("app_u_1", main.getSharedPreferences("jpush_alias", 0).getString("alias", null));
        assertTrue((Boolean) SPUtils.get("SET_ALIAS", false));

        ViewPager vp = main.findViewById(R.id.act_main_vp);
        BottomNavigationBar bar = main.findViewById(R.id.act_main_bottom_nav_bar);
        String[] words = {"首页", "商家", "消息", "我的"};
        // The tabs are visited as 1, 2, 3, 0, so every tap changes the page, including the move
        // back to the first one.
        for (int i : new int[]{1, 2, 3, 0}) {
            tab(main, words[i]);
            assertEquals(i, vp.getCurrentItem());
        }
        // Setting the pager and then idling checks the other direction: the bar follows the page.
        vp.setCurrentItem(2); // what a swipe does
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, bar.getCurrentSelectedPosition());
    }

    @Test
    public void forgetPasswordReplacesIt() {
        // The account is created over HTTP with password 123456, so that the old password can be
        // shown to fail after the reset.
        registerOnServer("13900000041");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.act_login_forget_psw_tv);
        ForgetPswActivity forget = open(ForgetPswActivity.class, login);
        type(forget, R.id.act_forget_psw_phone_num_ll, "13900000041");
        askCode(forget, R.id.act_forget_psw_get_verify_code);
        String code = TestBackend.SERVER.sentCode("13900000041");
        type(forget, R.id.act_forget_psw_verify_code_et, code);
        type(forget, R.id.act_forget_psw_set_new_psw_et, "newpw41");
        type(forget, R.id.act_forget_psw_sure_new_psw_et, "newpw14");
        tap(forget, R.id.act_forget_psw_btn);
        assertEquals("密码不一致", toast());
        type(forget, R.id.act_forget_psw_sure_new_psw_et, "newpw41");
        type(forget, R.id.act_forget_psw_verify_code_et, code.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        tap(forget, R.id.act_forget_psw_btn);
        TestBackend.waitFor(() -> toast() != null);
        assertEquals("验证码不正确", toast());
        assertFalse(forget.isFinishing());

        type(forget, R.id.act_forget_psw_verify_code_et, code);
        tap(forget, R.id.act_forget_psw_btn);
        TestBackend.waitFor(forget::isFinishing);
        assertEquals("密码已重置，请登录", toast());

        // After the reset the old password is refused by the server, and only the new one logs in.
        type(login, R.id.act_login_phone_num_et, "13900000041");
        type(login, R.id.act_login_psw_et, "123456");
        ShadowToast.reset();
        tap(login, R.id.act_login_login_btn);
        TestBackend.waitFor(() -> toast() != null);
        assertEquals("账号或密码错误", toast());
        assertFalse(login.isFinishing());
        logIn(login, "13900000041", "newpw41");
    }

    @Test
    public void changePasswordFromSettings() {
        registerOnServer("13900000051");
        TestBackend.signIn("13900000051");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SetActivity set = openSettings(main);
        tap(set, R.id.act_set_change_psw_ll);
        ChangePswActivity change = open(ChangePswActivity.class, set);
        // A wrong old password is refused by the server, and no screen is started.
        type(change, R.id.act_change_psw_old_psw_et, "654321");
        type(change, R.id.act_change_psw_set_new_psw_et, "newpw51");
        type(change, R.id.act_change_psw_sure_new_psw_et, "newpw51");
        tap(change, R.id.act_change_psw_btn);
        TestBackend.waitFor(() -> toast() != null);
        assertEquals("原密码错误", toast());
        assertNull(shadowOf(change).getNextStartedActivity());

        type(change, R.id.act_change_psw_old_psw_et, "123456");
        tap(change, R.id.act_change_psw_btn);
        // On success the stored user and BaseApplication.userInfo are cleared, and LoginActivity
        // is started from the change screen.
        TestBackend.waitFor(() -> "密码已修改，请重新登录".equals(toast()));
        assertEquals("", SPUtils.get("USER_INFO", ""));
        assertNull(BaseApplication.userInfo);
        LoginActivity login = open(LoginActivity.class, change);
        logIn(login, "13900000051", "newpw51");
    }

    @Test
    public void changePhoneNumberFromProfile() {
        registerOnServer("13900000061");
        TestBackend.signIn("13900000061");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, "我的");
        tap(main, R.id.fm_change_info);
        UserInfoActivity info = open(UserInfoActivity.class, main);
        tap(info, R.id.act_user_info_mobile_ll);
        ChangePhoneNumActivity change = open(ChangePhoneNumActivity.class, info);
        // The bound number is shown with four digits masked: from 13900000061, the first three and
        // the last four digits stay, giving 139****0061.
        assertEquals("您已绑定手机号139****0061",
                ((TextView) change.findViewById(R.id.act_change_phone_num_bind_num_tv)).getText().toString());
        type(change, R.id.act_change_phone_num_input_new_phone_num_tv, "13900000062");
        askCode(change, R.id.act_change_phone_num_verify_code);
        String code = TestBackend.SERVER.sentCode("13900000062");
        type(change, R.id.act_change_phone_num_input_psw_tv, "123456");
        type(change, R.id.act_change_phone_num_input_verify_code_et, code.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        tap(change, R.id.act_change_phone_num_commit_btn);
        TestBackend.waitFor(() -> toast() != null);
        assertEquals("验证码不正确", toast());
        assertNull(shadowOf(change).getNextStartedActivity());

        type(change, R.id.act_change_phone_num_input_verify_code_et, code);
        tap(change, R.id.act_change_phone_num_commit_btn);
        TestBackend.waitFor(() -> "手机号已修改，请重新登录".equals(toast()));
        assertEquals("", SPUtils.get("USER_INFO", ""));
        assertNull(BaseApplication.userInfo);
        LoginActivity login = open(LoginActivity.class, change);
        logIn(login, "13900000062", "123456");
    }

    @Test
    public void logOutFromSettings() {
        TestBackend.signIn("13800000001");
        // signIn stores only the user, so the alias flag is set here to show that logout clears it
        // too.
        SPUtils.put("SET_ALIAS", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SetActivity set = openSettings(main);

        tap(set, R.id.act_set_exit_login);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.dialog_exit_login_cancel));
        // Cancel only dismisses the dialog; both screens and the user stay.
        assertFalse(dialog.isShowing());
        assertFalse(set.isFinishing() || main.isFinishing());
        assertEquals(1, BaseApplication.userInfo.getId());

        tap(set, R.id.act_set_exit_login);
        dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.dialog_exit_login_sure));
        // Confirming finishes SetActivity and MainActivity, and clears USER_INFO, SET_ALIAS and
        // BaseApplication.userInfo.
        assertTrue(set.isFinishing() && main.isFinishing());
        assertEquals("", SPUtils.get("USER_INFO", ""));
        assertFalse((Boolean) SPUtils.get("SET_ALIAS", false));
        assertNull(BaseApplication.userInfo);

        // the next start asks for the permissions and opens the login screen after 2 s
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After logout the splash requests exactly camera and write-storage permission, in that
        // order.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
