/*
 * Robolectric tests that drive the points screens against TestBackend. Each test first registers a
 * user and a friend, and that friend's registration gives the user 10 points. The tests then check
 * the shown total, the records list, the rules page, the retry of a failed records page, and the
 * conversion flow. The conversion flow binds an Alipay account and ends with a server-side
 * refusal. Screens opened by a tap are reached through next or nextController, so each step sees
 * the activity the previous one started.
 */
package cn.melvirio.bluesky.point;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.TestBackend;
import cn.melvirio.bluesky.login.bean.UserInfo;
import cn.melvirio.bluesky.merchant.ui.UploadSuccessActivity;
import cn.melvirio.bluesky.point.ui.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static cn.melvirio.bluesky.TestBackend.tap;
import static cn.melvirio.bluesky.me.MeJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 我的积分: the total, the records, the rules and the conversion to the bound Alipay account. */
@RunWith(RobolectricTestRunner.class)
public class PointJobsTest {

    /** A new user whose one friend brought 10 points; signed in. */
    static UserInfo userWithTenPoints(String mobile, String friend) {
        // The first user must exist before the second registration, because the first user's key
        // is passed as the second argument.
        register(mobile, "");
        register(friend, TestBackend.signIn(mobile).getUser_key());
        // Signed in again after the friend's registration, so the returned data comes after the
        // reward rather than from the sign-in on the line above.
        return TestBackend.signIn(mobile);
    }

    @Test
    public void myPointsShowsTotalRecordsAndRules() {
        userWithTenPoints("13900000401", "13900000402");
        MyPointActivity my = Robolectric.buildActivity(MyPointActivity.class).setup().get();
        // Checked right after setup with no wait, so the total must come from data already held at
        // start, not from a later request.
        assertEquals("10", text(my, R.id.act_my_point_size_tv));

        tap(my, R.id.act_my_point_detail_ll);
        PointDetailActivity detail = next(my, PointDetailActivity.class);
        RecyclerView rcy = detail.findViewById(R.id.act_toolbar_rcy_rcy);
        // Records arrive asynchronously, so the test waits for the single row of the invite
        // reward.
        TestBackend.waitFor(() -> rcy.getAdapter().getItemCount() == 1);
        assertEquals("邀请好友", cell(rcy, 0, R.id.item_point_detail_type).getText().toString());
        // Gains show with a plus sign in red.
        assertStatus("+10", R.color.colorTextRed, cell(rcy, 0, R.id.item_point_detail_size));

        assertEquals(android.view.View.VISIBLE, my.findViewById(R.id.item_toolbar_iv).getVisibility());
        tap(my, R.id.item_toolbar_iv);
        PointRuleActivity rule = next(my, PointRuleActivity.class);
        WebView web = rule.findViewById(R.id.act_point_rule_webView);
        // The rules page is filled through loadDataWithBaseURL once its text is fetched, so the
        // test waits until the shadow has recorded such a call.
        TestBackend.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("每邀请一位好友注册，奖励10积分"));
    }

    @Test
    public void failedPointRecordsPageIsAskedAgainOnline() {
        // 21 is one more than the 20 passed below, so the list has a page after the first one.
        inviterOf("13900000700", 21);
        PointDetailActivity act = Robolectric.buildActivity(PointDetailActivity.class).setup().get();
        failedPageIsAskedAgain(act.findViewById(R.id.act_toolbar_rcy_rcy), 20, "POINT_DETAIL_ACT");
    }

    @Test
    public void convertingPointsNeedsAlipayLowersPointsAndRefusesMoreThanHeld() {
        userWithTenPoints("13900000501", "13900000502");
        MyPointActivity my = Robolectric.buildActivity(MyPointActivity.class).setup().get();
        tap(my, R.id.act_my_point_convert_ll);
        ActivityController<PointConvertActivity> c = nextController(my, PointConvertActivity.class).setup();
        PointConvertActivity convert = c.get();
        EditText amount = convert.findViewById(R.id.act_point_convert_et);
        assertEquals("目前可兑现10积分", amount.getHint().toString());

        // An empty amount is refused before anything else is checked.
        tap(convert, R.id.act_point_convert_btn);
        assertEquals("请输入要兑现的积分", toast());
        amount.append("x");
        amount.append("4");
        // "x" is dropped as a non-digit, "4" is kept, and the "1" would make 41, more than the 10
        // held, so the field stays "4" and the size label mirrors it.
        amount.append("1");     // 41 > 10: refused
        assertEquals("4", amount.getText().toString());
        assertEquals("4", text(convert, R.id.act_point_convert_size_tv));
        tap(convert, R.id.act_point_convert_btn);
        assertEquals("请绑定支付宝账户", toast());

        tap(convert, R.id.act_point_convert_zhifubao_tv);
        BindZhiFuBaoActivity bind = next(convert, BindZhiFuBaoActivity.class);
        type(bind, R.id.act_bind_zfb_real_name, "王五");
        type(bind, R.id.act_bind_zfb_account, "wangwu@example.com");
        tap(bind, R.id.act_bind_zfb_btn);
        TestBackend.waitFor(bind::isFinishing);
        // Stopping and restarting the screen, as on a return from the bind screen, makes it show
        // the newly bound account.
        c.pause().stop().restart().start().resume();
        assertEquals("wangwu@example.com", text(convert, R.id.act_point_convert_zhifubao_tv));

        tap(convert, R.id.act_point_convert_btn);
        // The request is asynchronous, and the screen closes once it succeeds.
        TestBackend.waitFor(convert::isFinishing);
        assertEquals("兑换申请已提交", toast());
        UploadSuccessActivity done = next(convert, UploadSuccessActivity.class);
        assertEquals("积分兑换", text(done, R.id.item_toolbar_title));

        tap(my, R.id.act_my_point_detail_ll);
        PointDetailActivity detail = next(my, PointDetailActivity.class);
        RecyclerView rcy = detail.findViewById(R.id.act_toolbar_rcy_rcy);
        TestBackend.waitFor(() -> rcy.getAdapter().getItemCount() == 2);
        // The newest record comes first, so the conversion sits above the invite reward.
        assertEquals("积分兑现", cell(rcy, 0, R.id.item_point_detail_type).getText().toString());
        // Deductions show with a minus sign in colorText_2.
        assertStatus("-4", R.color.colorText_2, cell(rcy, 0, R.id.item_point_detail_size));

        // the stored total still says 10, the server holds 6: converting 10 is refused
        tap(my, R.id.act_my_point_convert_ll);
        PointConvertActivity again = next(my, PointConvertActivity.class);
        ((EditText) again.findViewById(R.id.act_point_convert_et)).append("10");
        tap(again, R.id.act_point_convert_btn);
        // The refusal comes from the server asynchronously, so the test waits for its toast.
        TestBackend.waitFor(() -> "积分不足".equals(toast()));
        // On refusal the screen stays open and no success screen is started.
        assertFalse(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
