/*
 * Drives the profile tab's jobs through the app's real activities under Robolectric and checks
 * what lands in views, toasts, stored preferences and on the server. Helpers register accounts
 * through RequestUtils, follow the intents a tap started, type into fields, and answer
 * image-picker intents with a generated JPEG. Each test signs in through TestBackend, builds an
 * activity, and polls with waitFor until asynchronous replies reach the views. A @Before step
 * clears static state kept by Glide, its disk cache and FileProvider, because each test gets a new
 * application data folder. Seeded accounts 13800000001 and 13800000002 and their counts are
 * assumed by several tests.
 */
package cn.melvirio.bluesky.me;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.TestBackend;
import cn.melvirio.bluesky.common.ui.MainActivity;
import cn.melvirio.bluesky.login.bean.UserInfo;
import cn.melvirio.bluesky.me.ui.*;
import cn.melvirio.bluesky.merchant.ui.UploadSuccessActivity;
import cn.melvirio.bluesky.point.ui.BindZhiFuBaoActivity;
import cn.melvirio.bluesky.point.ui.MyPointActivity;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;
import cn.melvirio.bluesky.utils.SPUtils;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import static cn.melvirio.bluesky.TestBackend.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the 我的 tab, run through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeJobsTest {

    /** Registers mobile (password 123456) with an inviter's key through the app's own request. */
    public static void register(String mobile, String inviteCode) {
        // A one-element array lets the anonymous listener hand back the reply; null means the
        // request has not answered yet.
        String[] reply = new String[1];
        // Registration reads the code the server sent, so a server must be running.
        assertNotNull(TestBackend.SERVER);
        RequestListener listener = new RequestListener() {
            public void onSuccess(String result) { reply[0] = result; }
            // An error stores "{}" so waitFor ends; parsing it gives code 0, and the assertion
            // below fails with the reply as its message.
            public void onError() { reply[0] = "{}"; }
        };
        RequestUtils.getVerifyCode("TEST", mobile, listener);
        TestBackend.waitFor(() -> reply[0] != null);
        // Cleared so the next wait is for the register reply, not the verification-code reply
        // still held here.
        reply[0] = null;
        // sentCode is read only after the verification request has answered, so the code it
        // returns exists on the server.
        RequestUtils.register("TEST", mobile, "123456", inviteCode, TestBackend.SERVER.sentCode(mobile), listener);
        TestBackend.waitFor(() -> reply[0] != null);
        assertEquals(reply[0], 200, JSONObject.parseObject(reply[0]).getIntValue("code"));
    }

    /** Starts the screen that from has just opened (which must be a cls). */
    public static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is checked once and a later call sees the next intent or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The controller is returned without any lifecycle step; callers choose how far to drive
        // it.
        return Robolectric.buildActivity(cls, intent);
    }

    /**
     * setup() creates, starts and resumes the screen, so its views and first requests are live.
     */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        return nextController(from, cls).setup().get();
    }

    /**
     * Only checks which screen the tap started; that screen is never built, but its intent is used
     * up.
     */
    public static void opens(Activity from, int viewId, Class<? extends Activity> cls) {
        tap(from, viewId);
        nextController(from, cls);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    public static String toast() {
        // String.valueOf turns a missing toast into "null", so a comparison fails instead of
        // throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** A small JPEG, as a gallery or camera leaves one. */
    public static byte[] jpeg() throws Exception {
        // A 40 by 30 RGB image with one pixel set is encoded by ImageIO, so the bytes open with
        // the JPEG marker FF D8 that the profile test reads back.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        img.setRGB(20, 15, 0xFF8800);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** Picks the image source in SelectPicDialog and answers as the gallery or the camera would. */
    public static void pickPicture(Activity a, boolean camera) throws Exception {
        // The tap before this call must already have shown the source dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(camera ? R.id.dialog_user_photo_camera : R.id.dialog_user_photo_album));
        // The intent the app started for the chosen source, whose action and extras are checked
        // below.
        Intent asked = shadowOf(a).getNextStartedActivity();
        Intent data = null;
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
            Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // For the camera the app gives an output URI; the JPEG is written there and no result
            // data is sent, so the app must read the file it named.
            try (OutputStream os = a.getContentResolver().openOutputStream(out)) { os.write(jpeg()); }
        } else {
            assertEquals(Intent.ACTION_PICK, asked.getAction());
            // nanoTime keeps file names apart when a test picks more than one picture.
            File f = new File(a.getCacheDir(), "album" + System.nanoTime() + ".jpg");
            try (OutputStream os = new FileOutputStream(f)) { os.write(jpeg()); }
            data = new Intent().setData(Uri.fromFile(f));
        }
        // receiveResult sends RESULT_OK back to the activity with the request code the app used
        // when it started asked.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, data);
    }

    public static void grantPhotoPermissions(boolean grant) {
        // The same two permissions the avatar tap asks for, as the profile test checks.
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Set on the application shadow, so permission checks in every activity of the test see
        // them.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(both);
        else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(both);
    }

    /** Opens the main screen and taps its 我的 tab. */
    static ActivityController<MainActivity> meTab() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        tap(((ViewGroup) c.get().findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(3));
        return c;
    }

    /** Each test has a new app (data folder); Glide, its disk cache and FileProvider keep the first one statically. */
    @Before
    public void forgetEarlierApps() throws Exception {
        // tearDown, wrapper and sCache are static, so reflection reaches them and null is passed
        // as the target.
        Method glide = Glide.class.getDeclaredMethod("tearDown");
        Field disk = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        Field paths = FileProvider.class.getDeclaredField("sCache");
        glide.setAccessible(true);
        disk.setAccessible(true);
        paths.setAccessible(true);
        glide.invoke(null);
        // Nulling the cached wrapper makes Glide open a disk cache in the current test's folder.
        disk.set(null, null);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    // ---- the jobs ----

    @Test
    public void meTabShowsTheUserAndServerCountsOnEveryStartAndOpensEachRow() {
        // The seeded account starts with 25 points and 2 friends, the values waited for below.
        TestBackend.signIn("13800000001");
        ActivityController<MainActivity> c = meTab();
        MainActivity main = c.get();
        TestBackend.waitFor(() -> text(main, R.id.fm_me_point_size_tv).equals("25")
                && text(main, R.id.fm_me_friends_size_tv).equals("2"));
        assertEquals("蓝天商家", text(main, R.id.fm_me_name_tv));
        ImageView photo = main.findViewById(R.id.fm_me_user_photo_iv);
        // A drawable from a Glide class shows the avatar was loaded by Glide, not left as the
        // layout's image.
        TestBackend.waitFor(() -> photo.getDrawable().getClass().getName().startsWith("com.bumptech.glide"));

        // The new invitee adds 10 points and one friend: 25 + 10 = 35 and 2 + 1 = 3.
        register("13900000101", "LT100001");   // a friend joins with my code: +10 points
        // Driving the screen back through restart and resume makes the tab ask the server again;
        // without a refresh on start the old counts would stay.
        c.pause().stop().restart().start().resume();
        TestBackend.waitFor(() -> text(main, R.id.fm_me_point_size_tv).equals("35")
                && text(main, R.id.fm_me_friends_size_tv).equals("3"));

        // Each opens call uses up its own intent, so every row is matched to the screen it alone
        // started.
        opens(main, R.id.fm_change_info, UserInfoActivity.class);
        opens(main, R.id.fm_me_set, SetActivity.class);
        opens(main, R.id.fm_me_my_buy_code_ll, MyBuyRecordActivity.class);
        opens(main, R.id.fm_me_my_buy_scare_code_ll, MyScareBuyRecordActivity.class);
        opens(main, R.id.fm_me_my_point, MyPointActivity.class);
        opens(main, R.id.fm_me_my_friends, MyFriendsActivity.class);
        opens(main, R.id.fm_me_my_invite_code_ll, MyInviteCodeActivity.class);
    }

    @Test
    public void profileSavesNicknameSexAndCameraAvatarThenCloses() throws Exception {
        TestBackend.signIn("13800000002");
        UserInfoActivity act = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The middle four digits are masked: 13800000002 shows as 138****0002.
        assertEquals("138****0002", text(act, R.id.act_user_info_mobile_tv));
        assertEquals("小蓝", text(act, R.id.act_userInfo_nickName_et));
        View man = act.findViewById(R.id.act_user_info_select_man);
        View woman = act.findViewById(R.id.act_user_info_select_woman);
        // The seeded profile is female; tapping the male option must move the selection, and the
        // saved sex is later "1".
        assertTrue(woman.isSelected() && !man.isSelected());
        tap(man);
        assertTrue(man.isSelected() && !woman.isSelected());
        opens(act, R.id.act_user_info_mobile_ll, ChangePhoneNumActivity.class);

        // Denied first, so the avatar tap has to ask for permissions rather than open the dialog.
        grantPhotoPermissions(false);
        tap(act, R.id.act_userInfo_photo_iv);
        String[] asked = shadowOf(act).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        // Robolectric does not answer permission requests, so the refusal (-1 for both) is
        // delivered by hand with the request's own code.
        act.onRequestPermissionsResult(shadowOf(act).getLastRequestedPermission().requestCode, asked, new int[]{-1, -1}); // refused
        assertEquals("请开启相关权限", toast());

        grantPhotoPermissions(true);
        // With both granted, the tap shows the source dialog that pickPicture answers with a
        // camera JPEG.
        tap(act, R.id.act_userInfo_photo_iv);
        pickPicture(act, true);

        type(act, R.id.act_userInfo_nickName_et, "小蓝蓝");
        // The toolbar's right button saves nickname, sex and avatar; the screen finishes once the
        // server answers.
        tap(act, R.id.item_toolbar_right);
        TestBackend.waitFor(act::isFinishing);
        assertEquals("修改成功", toast());
        // The app keeps the user as JSON under USER_INFO, read back here to check what was saved.
        UserInfo stored = JSONObject.parseObject((String) SPUtils.get("USER_INFO", ""), UserInfo.class);
        assertEquals("小蓝蓝", stored.getNick_name());
        assertEquals("1", stored.getSex());
        // avatar_path is relative, so it is fetched from the server's host; FF D8 opens every
        // JPEG.
        try (InputStream in = new URL("http://203.0.113.10:8201" + stored.getAvatar_path()).openStream()) {
            assertEquals(0xFF, in.read());   // a JPEG is kept
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void alipayIsBoundWhenNoneAndChangedWhenOne() {
        TestBackend.signIn("13800000002");
        // The controller is kept so the screen can be restarted after binding.
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
        tap(info.get(), R.id.act_user_info_change_zfb_ll);
        BindZhiFuBaoActivity bind = next(info.get(), BindZhiFuBaoActivity.class);
        // Empty fields are checked in order: real name first, then account.
        tap(bind, R.id.act_bind_zfb_btn);
        assertEquals("请输入真实姓名", toast());
        type(bind, R.id.act_bind_zfb_real_name, "李四");
        tap(bind, R.id.act_bind_zfb_btn);
        assertEquals("请输入支付宝帐号", toast());
        type(bind, R.id.act_bind_zfb_account, "13800000222");
        tap(bind, R.id.act_bind_zfb_btn);
        TestBackend.waitFor(bind::isFinishing);
        assertEquals("绑定成功", toast());
        assertEquals("13800000222", JSONObject.parseObject((String) SPUtils.get("USER_INFO", ""), UserInfo.class).getZfb());
        // Restarting shows whether the screen rereads the stored account: 13800000222 appears as
        // 138****0222.
        info.pause().stop().restart().start().resume();
        assertEquals("138****0222", text(info.get(), R.id.act_user_info_zfb_tv));
        // signIn returns the server's copy of the user, so this checks the server kept the binding
        // too.
        assertEquals("13800000222", TestBackend.signIn("13800000002").getZfb());

        // This seeded account already has an account bound, so the change screen opens instead of
        // the bind screen.
        TestBackend.signIn("13800000001");
        UserInfoActivity info1 = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("138****0001", text(info1, R.id.act_user_info_zfb_tv));
        tap(info1, R.id.act_user_info_change_zfb_ll);
        ChangeZhiFuBaoActivity change = next(info1, ChangeZhiFuBaoActivity.class);
        tap(change, R.id.act_change_zhifubao_commit_btn);
        assertEquals("请输入真实姓名", toast());
        type(change, R.id.act_change_zhifubao_name_et, "张三");
        tap(change, R.id.act_change_zhifubao_commit_btn);
        assertEquals("请输入支付宝账号", toast());
        type(change, R.id.act_change_zhifubao_account_et, "zhangsan@example.com");
        tap(change, R.id.act_change_zhifubao_commit_btn);
        // No toast is checked here; the server is polled until it reports the new account.
        TestBackend.waitFor(() -> "zhangsan@example.com".equals(TestBackend.signIn("13800000001").getZfb()));
    }

    @Test
    public void settingsShowAndClearGlideCacheAboutUsAndVersion() throws Exception {
        TestBackend.signIn("13800000001");
        // 1536 × 1024 bytes is 1.5 MB in 1024-based units, shown as "1.50M" to two decimals.
        File cache = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        try (OutputStream out = new FileOutputStream(new File(cache, "cached.0"))) { out.write(new byte[1536 * 1024]); }
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("1.50M", text(set, R.id.act_set_cash_size_tv));
        tap(set, R.id.act_set_clear_cash_ll);
        // The size reads 0.00M at once, while the file itself is removed later, hence the wait
        // below.
        assertEquals("0.00M", text(set, R.id.act_set_cash_size_tv));
        assertEquals("清除完成", toast());
        TestBackend.waitFor(() -> !new File(cache, "cached.0").exists());

        opens(set, R.id.act_set_change_psw_ll, ChangePswActivity.class);
        tap(set, R.id.act_set_about_us_ll);
        AboutUsActivity about = next(set, AboutUsActivity.class);
        // About-us details arrive from the server, so the email is awaited before all three fields
        // are checked.
        TestBackend.waitFor(() -> text(about, R.id.act_about_us_service_email_tv).length() > 0);
        assertEquals("蓝天商家联盟", text(about, R.id.act_about_us_wx_gongzonghao_tv));
        assertEquals("400-800-8201", text(about, R.id.act_about_us_service_tel_tv));
        assertEquals("service@lantian.example", text(about, R.id.act_about_us_service_email_tv));

        tap(set, R.id.act_set_version_update_ll);
        // The version reply is only logged under the BlueSky tag, so the test waits for that log
        // line holding version 1.0.0.
        TestBackend.waitFor(() -> ShadowLog.getLogsForTag("BlueSky").stream()
                .anyMatch(l -> l.msg.startsWith("新版本:") && l.msg.contains("\"version\":\"1.0.0\"")));
    }

    @Test
    public void inviteCodeShowsAndCopiesMyKeyAndOpensPointsAndFriends() {
        // An empty invite code gives a fresh inviter with no points or friends.
        register("13900000201", "");
        UserInfo me = TestBackend.signIn("13900000201");
        // One invitee yields 10 points and 1 friend on the invite screen.
        register("13900000202", me.getUser_key());
        MyInviteCodeActivity act = Robolectric.buildActivity(MyInviteCodeActivity.class).setup().get();
        assertEquals(me.getUser_key(), text(act, R.id.act_invite_code_code_tv));
        TestBackend.waitFor(() -> text(act, R.id.act_invite_code_point_size_tv).equals("10")
                && text(act, R.id.act_invite_code_my_friends_size_tv).equals("1"));
        tap(act, R.id.act_invite_code_copy);
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.getUser_key(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", toast());
        // The counts and the labels beside them each open the same two screens.
        opens(act, R.id.act_invite_code_point_size_tv, MyPointActivity.class);
        opens(act, R.id.act_invite_code_tv_2, MyPointActivity.class);
        opens(act, R.id.act_invite_code_my_friends_size_tv, MyFriendsActivity.class);
        opens(act, R.id.act_invite_code_tv_3, MyFriendsActivity.class);
    }

    public static RecyclerView laidOut(RecyclerView rcy) {
        // measure with 0 is UNSPECIFIED for both sides; layout to 480 by 800 then makes the layout
        // manager create and bind rows, and binding the last row is what asks for the next page.
        rcy.measure(0, 0);
        rcy.layout(0, 0, 480, 800);
        return rcy;
    }

    public static TextView cell(RecyclerView rcy, int pos, int id) {
        // findViewByPosition finds only rows laid out inside the 800-pixel height.
        return laidOut(rcy).getLayoutManager().findViewByPosition(pos).findViewById(id);
    }

    @Test
    public void myFriendsListsInviteesTwentyAPageWithCertification() {
        register("13900000300", "");
        UserInfo me = TestBackend.signIn("13900000300");
        // %02d gives invitees 13900000301 to 13900000321, one more than a page.
        for (int i = 1; i <= 21; i++) register(String.format("139000003%02d", i), me.getUser_key());
        MyFriendsActivity act = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        RecyclerView rcy = act.findViewById(R.id.act_toolbar_rcy_rcy);
        TestBackend.waitFor(() -> rcy.getAdapter().getItemCount() > 0);
        // The first page holds 20 of the 21 invitees.
        assertEquals(20, rcy.getAdapter().getItemCount());
        // The last registered, 13900000321, is listed first.
        assertEquals("13900000321", cell(rcy, 0, R.id.item_point_detail_type).getText().toString());   // newest first
        assertStatus("未认证", R.color.colorText_2, cell(rcy, 0, R.id.item_point_detail_size));
        assertTrue(cell(rcy, 0, R.id.item_point_detail_date).getText().toString().matches("20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // Bringing row 19 into layout binds the last row, which loads the second page with the
        // 21st invitee.
        rcy.scrollToPosition(19);
        TestBackend.waitFor(() -> laidOut(rcy).getAdapter().getItemCount() == 21);

        TestBackend.signIn("13800000001");   // seeded friends: 13800000002 (not a merchant), 13512340003 (certified)
        MyFriendsActivity act1 = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        RecyclerView rcy1 = act1.findViewById(R.id.act_toolbar_rcy_rcy);
        TestBackend.waitFor(() -> rcy1.getAdapter().getItemCount() >= 2);
        Map<String, TextView> status = new HashMap<>();
        // Rows are keyed by mobile because the order of the seeded friends is not checked.
        for (int i = 0; i < rcy1.getAdapter().getItemCount(); i++) {
            status.put(cell(rcy1, i, R.id.item_point_detail_type).getText().toString(), cell(rcy1, i, R.id.item_point_detail_size));
        }
        assertStatus("已认证", R.color.colorTextRed, status.get("13512340003"));
        assertStatus("未认证", R.color.colorText_2, status.get("13800000002"));
    }

    /** Some inviter with n invitees (each brought 10 points and a record), signed in. */
    public static void inviterOf(String mobile, int n) {
        register(mobile, "");
        String key = TestBackend.signIn(mobile).getUser_key();
        // Invitees take the first nine characters plus two digits: 13900000600 with n = 21 gives
        // 13900000601 to 13900000621.
        for (int i = 1; i <= n; i++) register(mobile.substring(0, 9) + String.format("%02d", i), key);
        TestBackend.signIn(mobile);
    }

    /** The page after the first `rows` fails offline; back online the list asks again and that page appears. */
    public static void failedPageIsAskedAgain(RecyclerView rcy, int rows, String tag) {
        // The first page must be shown before going offline, or the page that fails would be the
        // first one.
        TestBackend.waitFor(() -> rcy.getAdapter().getItemCount() == rows);
        TestBackend.offline();
        try {
            // Binding the last row while offline sends the next-page request, whose failure is
            // logged under SYY as tag followed by " :E:".
            rcy.scrollToPosition(rows - 1);
            laidOut(rcy);
            TestBackend.waitFor(() -> ShadowLog.getLogsForTag("SYY").stream().anyMatch(l -> l.msg.startsWith(tag + " :E:")));
        } finally {
            // In finally, so a failed wait still leaves the backend online for later tests.
            TestBackend.online();
        }
        // Rebinding the last row sends the page request again; a list that does not retry would
        // stay at rows.
        rcy.getAdapter().notifyDataSetChanged();   // the last row is bound again
        TestBackend.waitFor(() -> laidOut(rcy).getAdapter().getItemCount() == rows + 1);
    }

    @Test
    public void failedFriendsPageIsAskedAgainOnline() {
        inviterOf("13900000600", 21);
        MyFriendsActivity act = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        // 21 invitees give a full page of 20 and a second page of one.
        failedPageIsAskedAgain(act.findViewById(R.id.act_toolbar_rcy_rcy), 20, "MY_FRIENDS_ACT");
    }

    public static void assertStatus(String text, int color, TextView tv) {
        assertEquals(text, tv.getText().toString());
        // getColor resolves the resource to the ARGB value the TextView reports.
        assertEquals(tv.getResources().getColor(color), tv.getCurrentTextColor());
    }

    @Test
    public void merchantApplicationIsFilledInPaidAndKeptUnderReview() throws Exception {
        TestBackend.signIn("13800000002");
        MainActivity main = meTab().get();
        // The tap first asks the server about merchant status, so the started screen is awaited.
        tap(main, R.id.fm_me_is_merchant_ll);
        TestBackend.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        IsMerchantActivity form = next(main, IsMerchantActivity.class);
        // ids, missing and values run in parallel: each loop taps next with field i still empty,
        // checks the toast naming it, then fills it, so the order must match the form's checks.
        int[] ids = {R.id.act_is_merchant_name, R.id.act_is_merchant_tel, R.id.act_is_merchant_qq, R.id.act_is_merchant_wx,
                R.id.act_is_merchant_address};
        String[] missing = {"名称", "电话", "QQ", "微信", "地址"}, values = {"蓝小铺", "0571-1234567", "12345", "xiaolan", "文一路1号"};
        for (int i = 0; i < ids.length; i++) {
            tap(form, R.id.act_is_merchant_next);
            assertEquals("请输入商家" + missing[i], toast());
            type(form, ids[i], values[i]);
        }
        tap(form, R.id.act_is_merchant_next);
        assertEquals("请上传您的店铺门头照片", toast());
        grantPhotoPermissions(true);
        tap(form, R.id.act_is_merchant_store_pic);
        // The store photo comes from the gallery and the licence from the camera, covering both
        // picker paths.
        pickPicture(form, false);
        tap(form, R.id.act_is_merchant_next);
        assertEquals("请上传您的工商营业执照", toast());
        tap(form, R.id.act_is_merchant_store_license);
        pickPicture(form, true);
        tap(form, R.id.act_is_merchant_next);
        UpLoadPayPicActivity pay = next(form, UpLoadPayPicActivity.class);

        tap(pay, R.id.act_upload_pay_pic_btn);
        assertEquals("请上传支付截图", toast());
        tap(pay, R.id.act_upload_pay_pic_iv);
        pickPicture(pay, false);
        tap(pay, R.id.act_upload_pay_pic_btn);
        TestBackend.waitFor(pay::isFinishing);
        // Submitting the payment screen also finishes the form behind it.
        assertTrue(form.isFinishing());
        UploadSuccessActivity done = next(pay, UploadSuccessActivity.class);
        assertEquals("成为商家", text(done, R.id.item_toolbar_title));

        // With an application under review, the row only shows a toast and opens nothing.
        tap(main, R.id.fm_me_is_merchant_ll);
        TestBackend.waitFor(() -> "您的申请正在审核中".equals(toast()));
        assertNull(shadowOf(main).getNextStartedActivity());

        // This seeded account is already a merchant, so the row reports that instead of opening
        // the form.
        TestBackend.signIn("13800000001");
        MainActivity main1 = meTab().get();
        tap(main1, R.id.fm_me_is_merchant_ll);
        TestBackend.waitFor(() -> "您已是商家".equals(toast()));
    }
}
