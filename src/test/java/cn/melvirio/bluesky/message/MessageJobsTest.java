/*
 * Checks the message tab and its two lists, notices and pushed articles, against the local HTTP
 * test server under Robolectric. The tests open screens directly or through MainActivity, wait for
 * the adapter to fill, and read rows through text, which scrolls a row into view first. Paging is
 * driven by scrolling to the last row. failThenRetry shows that a page lost while offline comes
 * back when the row is bound again. serverList asks the server for one user's whole list, so the
 * tests can confirm that read marks were stored per user.
 */
package cn.melvirio.bluesky.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.TestBackend;
import cn.melvirio.bluesky.common.ui.MainActivity;
import cn.melvirio.bluesky.message.bean.ArticleInfo;
import cn.melvirio.bluesky.message.ui.PushArticleActivity;
import cn.melvirio.bluesky.message.ui.PushArticleDetailActivity;
import cn.melvirio.bluesky.message.ui.PushMessageActivity;
import cn.melvirio.bluesky.utils.CompatUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import static cn.melvirio.bluesky.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 消息 tab, the notices and the pushed articles, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /**
     * Builds the screen with the given intent, so extras such as the article passed to the detail
     * screen reach it.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> cls) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static RecyclerView list(Activity act, int id) {
        RecyclerView rcy = act.findViewById(id);
        // Waits for both an adapter and at least one row, since the adapter may be set only when
        // data arrives. Unlike the merchant helper it does not idle afterwards.
        TestBackend.waitFor(() -> rcy.getAdapter() != null && rcy.getAdapter().getItemCount() > 0);
        return rcy;
    }

    /** Scrolls to the last row, which asks for the next page, and waits until it arrives. */
    private static void scrollForMore(RecyclerView rcy, int expected) {
        // Scrolling to the last row asks for the next page. The wait is for the exact expected
        // count, then the new last row is brought into view and its holder awaited.
        rcy.scrollToPosition(rcy.getAdapter().getItemCount() - 1);
        TestBackend.waitFor(() -> rcy.getAdapter().getItemCount() == expected);
        rcy.scrollToPosition(expected - 1);
        TestBackend.waitFor(() -> rcy.findViewHolderForAdapterPosition(expected - 1) != null);
    }

    /** The next page fails offline; back online, binding the last row again must bring that same page. */
    private static void failThenRetry(RecyclerView rcy, String tag, int expected) {
        // Clearing the log first makes sure the error found below comes from this request, not an
        // earlier one.
        ShadowLog.clear();
        TestBackend.offline();
        try {
            rcy.scrollToPosition(rcy.getAdapter().getItemCount() - 1);
            // The scroll sends the page request, and the logged error under this tag shows it
            // failed.
            TestBackend.waitFor(() -> ShadowLog.getLogsForTag("SYY").stream().anyMatch(l -> l.msg.startsWith(tag + " :E:")));
        } finally {
            TestBackend.online();
        }
        // Binding the last row again is what asks for the lost page a second time. Without it the
        // list stays short.
        rcy.getAdapter().notifyItemChanged(rcy.getAdapter().getItemCount() - 1);
        TestBackend.waitFor(() -> rcy.getAdapter().getItemCount() == expected);
    }

    private static String text(RecyclerView rcy, int position, int id) {
        rcy.scrollToPosition(position);
        // The holder exists only once the row is on screen and bound, so the wait must pass before
        // it is read.
        TestBackend.waitFor(() -> rcy.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) rcy.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static String time(long ms) {
        // Uses the default locale and time zone, with the same pattern as the expected times, so
        // the check does not depend on where it runs.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    /** A paged list as the server now gives it to user uid. */
    private static JSONArray serverList(String endpoint, int uid) {
        try {
            URL url = new URL("http://127.0.0.1:" + TestBackend.SERVER.port() + "/caf-lantian-web/" + endpoint);
            HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                // PageIndex=1 with PageSize=50 gets every row the tests use in one request. The
                // Token is signed for the same uid.
                out.write(("uid=" + uid + "&Token=" + CompatUtils.signParam(String.valueOf(uid)) + "&PageIndex=1&PageSize=50")
                        .getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            return JSONObject.parseObject(new String(body.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("data");
        } catch (java.io.IOException e) {
            // An IOException becomes an AssertionError, so a failed request fails the test instead
            // of needing a throws clause.
            throw new AssertionError(e);
        }
    }

    private static boolean noneUnread(JSONArray rows) {
        for (int i = 0; i < rows.size(); i++) {
            // Status "2" is the unread state here. The first unread row ends the scan, and an
            // empty array counts as all read.
            if ("2".equals(rows.getJSONObject(i).getString("status"))) return false;
        }
        return true;
    }

    @Test
    public void messageTabAndMerchantEntryOpenNoticesAndArticles() {
        TestBackend.signIn("13800000001");
        MainActivity main = open(MainActivity.class);
        ViewGroup tabs = main.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);

        // Child 2 of the bottom bar is the message tab and child 1 is the merchant tab. Each tab's
        // views exist only after its fragment has loaded, hence the waits.
        tap(tabs.getChildAt(2));
        TestBackend.waitFor(() -> main.findViewById(R.id.fm_message_push_message_ll) != null);
        TextView title = main.findViewById(R.id.fm_message_toolbar).findViewById(R.id.item_toolbar_title);
        assertEquals("消息", title.getText().toString());
        tap(main.findViewById(R.id.fm_message_push_message_ll));
        assertEquals(PushMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main.findViewById(R.id.fm_message_push_article_ll));
        assertEquals(PushArticleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tap(tabs.getChildAt(1));
        TestBackend.waitFor(() -> main.findViewById(R.id.fm_merchant_message_ll) != null);
        tap(main.findViewById(R.id.fm_merchant_message_ll));
        assertEquals(PushMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticesPageAtTenAndUnreadOnesAreReportedRead() {
        TestBackend.signIn("13800000001");
        PushMessageActivity first = open(PushMessageActivity.class);
        RecyclerView rcy = list(first, R.id.act_push_message_rcy);
        assertEquals(10, rcy.getAdapter().getItemCount());
        assertEquals("新好友", text(rcy, 0, R.id.item_push_message_title));
        assertEquals(time(1736208000000L), text(rcy, 0, R.id.item_push_message_time));
        assertEquals("未读", text(rcy, 0, R.id.item_push_message_status));
        assertEquals("抢购结束", text(rcy, 1, R.id.item_push_message_title));
        assertEquals("已读", text(rcy, 1, R.id.item_push_message_status));
        // The 11th notice is the only one on page two, so loading it brings the count to exactly
        // 11.
        scrollForMore(rcy, 11);
        assertEquals("账户安全", text(rcy, 10, R.id.item_push_message_title));
        assertEquals("未读", text(rcy, 10, R.id.item_push_message_status));

        // The reports go out without waiting; once the server holds them, the next visit shows them.
        TestBackend.waitFor(() -> noneUnread(serverList("appMerchantIndex_Xx.do", 1)));
        PushMessageActivity next = open(PushMessageActivity.class);
        RecyclerView again = list(next, R.id.act_push_message_rcy);
        assertEquals("新好友", text(again, 0, R.id.item_push_message_title));
        for (int i = 0; i < 10; i++) assertEquals("已读", text(again, i, R.id.item_push_message_status));
        scrollForMore(again, 11);
        assertEquals("已读", text(again, 10, R.id.item_push_message_status));

        RecyclerView third = list(open(PushMessageActivity.class), R.id.act_push_message_rcy);
        // A third visit loses page two while offline, and it must still arrive as the same 11th
        // notice once the row is bound again.
        failThenRetry(third, "PUSH_MESSAGE_ACT", 11);
        assertEquals("账户安全", text(third, 10, R.id.item_push_message_title));
    }

    @Test
    public void articlesPageAtTenAndATapOpensTheArticleAndMarksItRead() {
        TestBackend.signIn("13800000001");
        PushArticleActivity act = open(PushArticleActivity.class);
        RecyclerView rcy = list(act, R.id.act_toolbar_rcy_rcy);
        assertEquals(10, rcy.getAdapter().getItemCount());
        assertEquals("新年活动预告", text(rcy, 0, R.id.item_push_article_title));
        assertEquals(time(1736294400000L), text(rcy, 0, R.id.item_push_article_time));
        assertEquals("未读", text(rcy, 0, R.id.item_push_article_status));
        scrollForMore(rcy, 11);
        assertEquals("如何用好折扣商品", text(rcy, 10, R.id.item_push_article_title));

        assertEquals("未读", text(rcy, 1, R.id.item_push_article_status));
        // The tap marks the row read at once on screen and passes the article itself, id 10, to
        // the detail screen under VIDEO_INFO.
        tap(rcy.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("已读", text(rcy, 1, R.id.item_push_article_status));
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(PushArticleDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(10, ((ArticleInfo) intent.getSerializableExtra("VIDEO_INFO")).getId());

        PushArticleDetailActivity detail = open(intent, PushArticleDetailActivity.class);
        WebView web = detail.findViewById(R.id.act_push_article_detail_webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>商家认证须知</h3><p>准备门店照片和营业执照。</p>"));
        // The read mark reaches the server asynchronously, so row 1 for user 1 is polled until it
        // reads "1". Row 0 stays "2", and user 2's row 1 stays "2", so marks are kept per article
        // and per user.
        TestBackend.waitFor(() -> "1".equals(serverList("appMerchantIndexWZTS.do", 1).getJSONObject(1).getString("status")));
        assertEquals("2", serverList("appMerchantIndexWZTS.do", 1).getJSONObject(0).getString("status"));
        assertEquals("2", serverList("appMerchantIndexWZTS.do", 2).getJSONObject(1).getString("status"));

        RecyclerView again = list(open(PushArticleActivity.class), R.id.act_toolbar_rcy_rcy);
        failThenRetry(again, "PUSH_ARTICLE_ACT", 11);
        assertEquals("如何用好折扣商品", text(again, 10, R.id.item_push_article_title));
    }

    @Test
    public void toolbarBackClosesTheThreeScreens() {
        // The second user is used so that tapping an article here leaves the first user's read
        // state untouched.
        TestBackend.signIn("13800000002");
        PushMessageActivity notices = open(PushMessageActivity.class);
        tap(notices.findViewById(R.id.item_toolbar_back));
        assertTrue(notices.isFinishing());

        PushArticleActivity articles = open(PushArticleActivity.class);
        RecyclerView rcy = list(articles, R.id.act_toolbar_rcy_rcy);
        assertEquals("新年活动预告", text(rcy, 0, R.id.item_push_article_title));
        // The detail screen is opened from the intent the tap recorded. Back must finish it while
        // the list stays open, and back on the list then finishes it too.
        tap(rcy.findViewHolderForAdapterPosition(0).itemView);
        PushArticleDetailActivity detail = open(shadowOf(articles).getNextStartedActivity(), PushArticleDetailActivity.class);
        assertFalse(detail.isFinishing());
        tap(detail.findViewById(R.id.item_toolbar_back));
        assertTrue(detail.isFinishing());
        tap(articles.findViewById(R.id.item_toolbar_back));
        assertTrue(articles.isFinishing());
    }
}
