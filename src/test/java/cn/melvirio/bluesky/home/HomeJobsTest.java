/*
 * Exercises the home tab of MainActivity and the screens it opens against the test server, after
 * the @Before method has signed in the seeded account. openHome builds MainActivity, finds
 * HomeFragment's view and waits until both home grids hold four items. The main and home fields it
 * fills are then used by tapOnHome and by the assertions. Server answers land on the main looper,
 * so the tests either poll with TestBackend.waitFor or advance virtual time with frames. Paging is
 * checked by counting log lines with a given prefix. Offline retries switch the proxy port through
 * TestBackend.offline and online.
 */
package cn.melvirio.bluesky.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.TestBackend;
import cn.melvirio.bluesky.common.ui.MainActivity;
import cn.melvirio.bluesky.common.ui.WebViewActivity;
import cn.melvirio.bluesky.home.ui.BlueSkyDetailActivity;
import cn.melvirio.bluesky.home.ui.BusinessCenterActivity;
import cn.melvirio.bluesky.home.ui.HomeFragment;
import cn.melvirio.bluesky.home.ui.PicDetailActivity;
import cn.melvirio.bluesky.home.ui.PicListActivity;
import cn.melvirio.bluesky.home.ui.VideoDetailActivity;
import cn.melvirio.bluesky.home.ui.VideoListActivity;

import com.gongwen.marqueen.SimpleMarqueeView;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, its entries, the video and picture lists and details, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Filled by openHome and read by tapOnHome and by the tests; they stay null in tests that
     * never call openHome.
     */
    private ActivityController<MainActivity> main;
    private View home;

    /**
     * Runs before every test, so each screen starts with a user in BaseApplication.userInfo and in
     * the USER_INFO preference.
     */
    @Before
    public void signIn() {
        TestBackend.signIn("13800000001");
    }

    /**
     * Advances the main looper's virtual clock by ms and runs what was posted for that span,
     * delayed runnables included; unlike waitFor, it never sleeps in real time.
     */
    private static void frames(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /** Opens MainActivity on its first tab and waits for the home lists. */
    private void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // home must be set by this loop; the findViewById calls below depend on a HomeFragment
        // being attached after setup.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = f.getView();
        }
        RecyclerView videos = home.findViewById(R.id.item_video_rcy);
        RecyclerView pics = home.findViewById(R.id.item_pic_rcy);
        // The counts are polled because the adapters fill only after the server's answers arrive;
        // four per grid is what the server returns for the home lists.
        TestBackend.waitFor(() -> videos.getAdapter().getItemCount() == 4 && pics.getAdapter().getItemCount() == 4);
    }

    /** Taps a view of the home tab and returns the screen it asks for. */
    private Intent tapOnHome(int id) {
        home.findViewById(id).performClick();
        // Ten virtual milliseconds let posted click handling run. getNextStartedActivity removes
        // the intent it returns, so each tap's intent is read only once.
        frames(10);
        return shadowOf(main.get()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Checking the target class before building means a tap that opens the wrong screen fails
        // here, not somewhere inside setup.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String toolbarTitle(Activity a) {
        return ((TextView) a.findViewById(R.id.item_toolbar_title)).getText().toString();
    }

    private static void waitForHtml(WebView wv, String part) {
        // The detail HTML comes from the server and is loaded as data, so the check polls the
        // WebView's last loadDataWithBaseURL call, not a URL load.
        TestBackend.waitFor(() -> shadowOf(wv).getLastLoadDataWithBaseURL() != null
                && shadowOf(wv).getLastLoadDataWithBaseURL().data.contains(part));
    }

    private static int answers(String prefix) {
        // Counts across every entry ShadowLog has kept in this test, so earlier matching lines are
        // counted too; pagesThrough reads each matching line as one page answered.
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith(prefix)) n++;
        }
        return n;
    }

    /** Scrolls the list to its last row and lays it out, which binds that row. */
    private static void bindLastRow(RecyclerView rcy) {
        // The lists use the binding of their last row as the cue to fetch the next page.
        rcy.scrollToPosition(rcy.getAdapter().getItemCount() - 1);
        frames(50);
    }

    /** Pages 10, 2, then an empty page; binding the last row again asks for nothing more. */
    private static void pagesThrough(RecyclerView rcy, String logged) {
        // Trace: the first page brings 10 rows and one log line. Binding row 9 brings 12 rows and
        // a second line. Binding row 11 gets an empty page, a third line and still 12 rows.
        // Rebinding the end afterwards must not make a fourth request.
        TestBackend.waitFor(() -> rcy.getAdapter().getItemCount() == 10);
        frames(50);
        // The 50 ms frame lets the first layout bind the visible rows; a single answer proves that
        // binding rows before the last asks for nothing.
        assertEquals("no second page before the end is bound", 1, answers(logged));
        bindLastRow(rcy);
        TestBackend.waitFor(() -> rcy.getAdapter().getItemCount() == 12);
        bindLastRow(rcy);
        TestBackend.waitFor(() -> answers(logged) == 3);
        // Going back to the top first makes the next scroll to the end bind the last row again,
        // rather than leave it already in place.
        rcy.scrollToPosition(0);
        frames(50);
        bindLastRow(rcy);
        // The 300 ms frame is a margin for a request that must not happen; any answer would raise
        // the count to four.
        frames(300);
        assertEquals(3, answers(logged));
        assertEquals(12, rcy.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) rcy.getLayoutManager()).getSpanCount());
    }

    @Test
    public void homeTabShowsBannerNoticesAndTwoColumnGridsAndRefetchesNoticesWhileStarted() {
        openHome();
        RecyclerView videos = home.findViewById(R.id.item_video_rcy);
        RecyclerView pics = home.findViewById(R.id.item_pic_rcy);
        assertEquals(2, ((GridLayoutManager) videos.getLayoutManager()).getSpanCount());
        assertEquals(2, ((GridLayoutManager) pics.getLayoutManager()).getSpanCount());

        // The Banner's first child is its ViewPager; two children with drawables means both banner
        // images loaded.
        ViewPager pages = (ViewPager) ((Banner) home.findViewById(R.id.fm_home_banner)).getChildAt(0);
        TestBackend.waitFor(() -> pages.getAdapter() != null && pages.getChildCount() == 2
                && ((ImageView) pages.getChildAt(0)).getDrawable() != null
                && ((ImageView) pages.getChildAt(1)).getDrawable() != null);
        assertEquals(2, pages.getAdapter().getCount());

        SimpleMarqueeView<?> notices = home.findViewById(R.id.fm_home_scroll_context_tv);
        // One virtual second lets the notice view lay out before polling for its three children,
        // which must match the server's titles in order.
        frames(1000);
        TestBackend.waitFor(() -> notices.getChildCount() == 3);
        String[] titles = {"欢迎加入蓝天商家平台", "邀请好友注册即得10积分", "新一期商家课堂视频已上线"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) notices.getChildAt(i)).getText().toString());
        }
        View first = notices.getChildAt(0);
        // Five virtual seconds and then polling must yield a different first child, which shows
        // that the notices were fetched and rebuilt while the activity was started.
        frames(5000);
        TestBackend.waitFor(() -> notices.getChildAt(0) != first && notices.getChildCount() == 3);

        View last = notices.getChildAt(0);
        // After pause and stop, 11 s of virtual time and ten short frames pass; the first child
        // staying the very same object shows that no refetch happened.
        main.pause().stop();
        frames(11000);
        for (int i = 0; i < 10; i++) frames(30);
        assertSame("no refetch after the tab stops", last, notices.getChildAt(0));
    }

    @Test
    public void homeEntriesOpenTheirDetailsAndContactUsDials() {
        openHome();
        int[] ids = {R.id.fm_home_go_blue_sky_ll, R.id.fm_home_business_center_ll, R.id.fm_home_business_helper_ll,
                R.id.fm_home_advantage_ll, R.id.fm_home_business_share_ll};
        String[] titles = {"走进蓝天", "招商专区", "商家助手", "平台优势", "商家分享"};
        String[] html = {"蓝天是服务本地商家的推广平台", "欢迎各类实体商家入驻", "发布折扣商品与抢购活动",
                "本地流量、零门槛推广", "蓝天便利店"};
        // Each entry opens BlueSkyDetailActivity; the arrays give, at the same index, the expected
        // toolbar title and a piece of the server's HTML for that entry.
        for (int i = 0; i < ids.length; i++) {
            BlueSkyDetailActivity detail = open(BlueSkyDetailActivity.class, tapOnHome(ids[i]));
            assertEquals(titles[i], toolbarTitle(detail));
            waitForHtml(detail.findViewById(R.id.act_blue_sky_detail_wv), html[i]);
        }

        View contact = home.findViewById(R.id.fm_home_contact_us_ll);
        Intent[] dial = new Intent[1];
        // The click is repeated inside the poll because one click may start nothing yet; the loop
        // stops at the first started intent, which must then be a dial intent.
        TestBackend.waitFor(() -> {
            contact.performClick();
            dial[0] = shadowOf(main.get()).getNextStartedActivity();
            return dial[0] != null;
        });
        assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
        assertEquals("tel:400-800-8201", dial[0].getData().toString());
    }

    @Test
    public void videoListPagesFromHomeAndFromTheMerchantTab() {
        openHome();
        Intent more = tapOnHome(R.id.item_video_more_ll);
        // The home "more" link marks its list with TYPE "1"; the intent built below uses "2" for
        // the same screen.
        assertEquals("1", more.getStringExtra("TYPE"));
        VideoListActivity list = open(VideoListActivity.class, more);
        assertEquals("视频列表", toolbarTitle(list));
        pagesThrough(list.findViewById(R.id.act_toolbar_rcy_rcy), "视频列表:");

        Intent merchant = new Intent(main.get(), VideoListActivity.class).putExtra("TYPE", "2");
        RecyclerView rcy = open(VideoListActivity.class, merchant).findViewById(R.id.act_toolbar_rcy_rcy);
        TestBackend.waitFor(() -> rcy.getAdapter().getItemCount() == 10);
        frames(50);
        // With TYPE "2", the first row's title is still checked against the first item of the
        // server's video list.
        TextView firstTitle = rcy.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_video_title_tv);
        assertEquals("蓝天课堂第1期", firstTitle.getText().toString());
    }

    @Test
    public void tappingAVideoOpensItsDetailWithTheCover() {
        openHome();
        RecyclerView videos = home.findViewById(R.id.item_video_rcy);
        frames(50);
        // Row 2 holds the third video. IS_PLAYING -1 means the row's player was not playing, so
        // the detail uses its own player, loads the cover and stays in the normal state.
        videos.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(-1, intent.getIntExtra("IS_PLAYING", 0));
        VideoDetailActivity detail = open(VideoDetailActivity.class, intent);
        assertEquals("视频详情", toolbarTitle(detail));
        assertEquals("蓝天课堂第3期", ((TextView) detail.findViewById(R.id.act_video_detail_title)).getText().toString());
        assertEquals("103", ((TextView) detail.findViewById(R.id.act_video_detail_size)).getText().toString());
        waitForHtml(detail.findViewById(R.id.act_video_detail_webView), "门店经营小技巧第3讲");
        JZVideoPlayer player = detail.findViewById(R.id.act_video_detail_video);
        TestBackend.waitFor(() -> player.thumbImageView.getDrawable() != null);
        assertEquals(View.VISIBLE, player.thumbImageView.getVisibility());
        assertEquals(JZVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
    }

    @Test
    public void aPlayingVideoIsHandedToItsDetailAndReleasedWhenLeaving() {
        Intent more = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class).putExtra("TYPE", "1");
        VideoListActivity list = open(VideoListActivity.class, more);
        RecyclerView rcy = list.findViewById(R.id.act_toolbar_rcy_rcy);
        TestBackend.waitFor(() -> rcy.getAdapter().getItemCount() == 10);
        frames(50);
        View row = rcy.findViewHolderForAdapterPosition(1).itemView;
        JZVideoPlayer player = row.findViewById(R.id.item_video_video);
        // Starting the row's player makes it JZVideoPlayerManager's current player, which the
        // click on this same row hands over later.
        player.startButton.performClick();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        assertSame(player, JZVideoPlayerManager.getCurrentJzvd());

        // A click on another row while row 1 plays still sends -1, because only the playing row
        // hands over its player.
        rcy.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("another row opens a fresh player", -1,
                shadowOf(list).getNextStartedActivity().getIntExtra("IS_PLAYING", 0));

        row.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // With IS_PLAYING 1 the detail takes the playing player itself. It becomes the only child
        // of the detail's container, gets the detail as its context and keeps playing, while the
        // row's box gets a new player.
        assertEquals(1, intent.getIntExtra("IS_PLAYING", 0));
        ActivityController<VideoDetailActivity> detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        ViewGroup box = detail.get().findViewById(R.id.act_video_detail_video_ll);
        assertSame(box, player.getParent());
        assertEquals(1, box.getChildCount());
        // The detail's own player id is absent because the handed-over player takes its place in
        // the container.
        assertNull(detail.get().findViewById(R.id.act_video_detail_video));
        assertSame(detail.get(), player.getContext());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        assertEquals("蓝天课堂第2期", ((TextView) detail.get().findViewById(R.id.act_video_detail_title)).getText().toString());
        ViewGroup rowBox = row.findViewById(R.id.item_video_ll);
        assertEquals("the row gets a new player", 1, rowBox.getChildCount());
        assertNotSame(player, rowBox.getChildAt(0));

        // Pausing the detail releases the player: it returns to the normal state and the manager
        // has no current player.
        detail.pause();
        assertEquals(JZVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        assertNull(JZVideoPlayerManager.getCurrentJzvd());

        // With nothing playing, the same row now sends -1 and the detail builds a fresh player
        // that has its data source set; the row still holds exactly one player.
        row.performClick();
        Intent again = shadowOf(list).getNextStartedActivity();
        assertEquals("released: the detail gets a fresh player", -1, again.getIntExtra("IS_PLAYING", 0));
        assertEquals(1, rowBox.getChildCount());
        JZVideoPlayer fresh = open(VideoDetailActivity.class, again).findViewById(R.id.act_video_detail_video);
        assertNotNull(fresh.dataSourceObjects);
    }

    @Test
    public void aReleasedHomeVideoOpensAFreshDetailWhenTappedAgain() {
        openHome();
        RecyclerView videos = home.findViewById(R.id.item_video_rcy);
        frames(50);
        View row = videos.findViewHolderForAdapterPosition(1).itemView;
        ((JZVideoPlayer) row.findViewById(R.id.item_video_video)).startButton.performClick();
        row.performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("IS_PLAYING", 0));
        // Only pause is driven on the detail, which is enough to release the home player, so the
        // second tap sends -1.
        Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().pause();
        row.performClick();
        assertEquals(-1, shadowOf(main.get()).getNextStartedActivity().getIntExtra("IS_PLAYING", 0));
    }

    /** The next page fails offline; binding the last row again brings that page, not the one after. */
    private static void retriesAFailedPage(RecyclerView rcy, String tag) {
        TestBackend.waitFor(() -> rcy.getAdapter().getItemCount() == 10);
        frames(50);
        // offline makes the next page request fail. online sits in finally so the proxy is
        // restored even when the wait times out, and later steps and tests reach the server.
        TestBackend.offline();
        try {
            bindLastRow(rcy);
            // Exactly one line with the tag and ":E:" must appear, one failure for the one failed
            // page request.
            TestBackend.waitFor(() -> answers(tag + " :E:") == 1);
        } finally {
            TestBackend.online();
        }
        // Rebinding row 9, the last of ten, asks again for the page that failed. Reaching 12 rows,
        // and no more, shows that page two came and not a later page.
        rcy.getAdapter().notifyItemChanged(9);
        frames(50);
        TestBackend.waitFor(() -> rcy.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aNextPageThatFailsOfflineComesOnRetry() {
        Intent more = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class).putExtra("TYPE", "1");
        retriesAFailedPage(open(VideoListActivity.class, more).findViewById(R.id.act_toolbar_rcy_rcy), "VIDEO_LIST_ACT");
        // The same intent, with TYPE "1" kept, is pointed at PicListActivity so the picture list
        // runs the same check.
        more.setClass(RuntimeEnvironment.getApplication(), PicListActivity.class);
        retriesAFailedPage(open(PicListActivity.class, more).findViewById(R.id.act_toolbar_rcy_rcy), "PIC_LIST_ACT");
    }

    @Test
    public void pictureListPagesAndOpensAPictureDetail() {
        openHome();
        Intent more = tapOnHome(R.id.item_pic_more_ll);
        assertEquals("1", more.getStringExtra("TYPE"));
        PicListActivity list = open(PicListActivity.class, more);
        assertEquals("图片列表", toolbarTitle(list));
        RecyclerView rcy = list.findViewById(R.id.act_toolbar_rcy_rcy);
        pagesThrough(rcy, "图片列表:");

        // Row 10 is the first item of page two, so its detail shows the eleventh picture's title,
        // image and HTML.
        rcy.findViewHolderForAdapterPosition(10).itemView.performClick();
        PicDetailActivity detail = open(PicDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("图片详情", toolbarTitle(detail));
        assertEquals("商家风采11", ((TextView) detail.findViewById(R.id.act_pic_detail_title)).getText().toString());
        ImageView picture = detail.findViewById(R.id.act_pic_detail_iv);
        TestBackend.waitFor(() -> picture.getDrawable() != null);
        waitForHtml(detail.findViewById(R.id.act_pic_detail_webView), "用心服务每一位顾客");
    }

    @Test
    public void businessCenterAndWebViewOpenByIntentAndBackClosesThem() {
        // Built without extras, these screens must still show a title or a WebView; the toolbar
        // back button and onBackPressed both finish them.
        BusinessCenterActivity center = Robolectric.buildActivity(BusinessCenterActivity.class).setup().get();
        assertEquals("招商专区", toolbarTitle(center));
        assertFalse(center.isFinishing());
        center.findViewById(R.id.item_toolbar_back).performClick();
        assertTrue(center.isFinishing());

        BusinessCenterActivity again = Robolectric.buildActivity(BusinessCenterActivity.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertNotNull(web.findViewById(R.id.act_webView_wb));
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
