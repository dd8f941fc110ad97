/*
 * Drives the merchant tab end to end under Robolectric against the local HTTP test server. Each
 * test signs a user in through TestBackend and opens MainActivity on a tab. It then follows taps
 * from screen to screen and waits for server data before it checks the views. The helpers chain:
 * mainAt opens the tab, opened follows the intent the last tap recorded, list and scrollToEnd wait
 * for pages to arrive, and row and column read bound rows. Some tests also call the server
 * directly through call and order, either to create orders first or to confirm what the app
 * stored. Both tests that take the network down bring it back up in a finally block.
 */
package cn.melvirio.bluesky.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;
import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.TestBackend;
import cn.melvirio.bluesky.common.ui.MainActivity;
import cn.melvirio.bluesky.dialog.*;
import cn.melvirio.bluesky.home.ui.PicListActivity;
import cn.melvirio.bluesky.home.ui.VideoListActivity;
import cn.melvirio.bluesky.me.ui.MyBuyRecordActivity;
import cn.melvirio.bluesky.me.ui.MyScareBuyRecordActivity;
import cn.melvirio.bluesky.merchant.ui.*;
import cn.melvirio.bluesky.message.ui.PushMessageActivity;
import cn.melvirio.bluesky.point.ui.MyPointActivity;
import cn.melvirio.bluesky.utils.CompatUtils;

import com.alibaba.fastjson.JSONObject;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;

import static cn.melvirio.bluesky.TestBackend.tap;
import static cn.melvirio.bluesky.TestBackend.waitFor;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The 商家 tab and the goods, flash-sale and buy-code screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {

    /**
     * Runs every task queued on the main looper, so posted work such as adapter binding and layout
     * has happened before a view is read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts the view to TextView, so the id must belong to a TextView or a subclass, or the cast
     * fails.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the texts in the order the ids are given, which lets one assertEquals against a list
     * check a whole row or screen.
     */
    private static List<String> texts(View root, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(text(root, id));
        return texts;
    }

    /** The pages of a Banner (a ViewPager of pictures). */
    private static ViewPager pages(View root, int id) {
        // The ViewPager is taken to be the Banner's first child; getCount on its adapter is then
        // the number of pictures.
        return (ViewPager) ((Banner) root.findViewById(id)).getChildAt(0);
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * Searches depth-first for a TextView whose text matches exactly, and returns the first match
     * in child order. Returns null when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Signs in, opens the main screen and taps the bottom tab with this name. */
    private static MainActivity mainAt(String mobile, String tab) {
        // The sign-in must come before the activity is built, since MainActivity is created and
        // set up straight after it.
        TestBackend.signIn(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The match is the tab's label. The loop then climbs parents until it reaches the view
        // that holds the click listener, because tapping the label itself may do nothing.
        View t = find(main.findViewById(R.id.act_main_bottom_nav_bar), tab);
        while (!t.hasOnClickListeners()) t = (View) t.getParent();
        tap(t);
        return main;
    }

    /** The screen the last tap in `from` started, checked to be `cls`, started as the system would. */
    private static <T extends Activity> T opened(Activity from, Class<T> cls) {
        // Takes and removes the next recorded start, so each call consumes one intent. Two taps
        // before one opened would leave the second intent queued.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The activity is built with the recorded intent so that extras such as TYPE reach it, as
        // they would when the system started it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static RecyclerView list(Activity a, int id, int atLeast) {
        RecyclerView rcy = a.findViewById(id);
        // The wait is for at least atLeast rows, not an exact count. The idle afterwards lets the
        // new rows be laid out before a caller reads them.
        waitFor(() -> rcy.getAdapter().getItemCount() >= atLeast);
        idle();
        return rcy;
    }

    /** Scrolls to the end until all `expected` rows have come. */
    private static void scrollToEnd(RecyclerView rcy, int expected) {
        // Each poll scrolls to the current last row, which makes the screen ask for the next page.
        // It stops only when the count equals expected exactly, so a list that grows past expected
        // never satisfies it.
        waitFor(() -> {
            rcy.scrollToPosition(rcy.getAdapter().getItemCount() - 1);
            return rcy.getAdapter().getItemCount() == expected;
        });
    }

    private static View row(RecyclerView rcy, int position) {
        // RecyclerView only keeps holders for rows on screen. Scrolling and idling first makes
        // sure the holder for this position exists and is bound.
        rcy.scrollToPosition(position);
        idle();
        return rcy.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> column(RecyclerView rcy, int id) {
        List<String> texts = new ArrayList<>();
        // Reads every row one at a time through row, so long lists are scrolled through rather
        // than read from the visible holders only.
        for (int i = 0; i < rcy.getAdapter().getItemCount(); i++) texts.add(text(row(rcy, i), id));
        return texts;
    }

    private static Dialog dialogShown(Class<? extends Dialog> cls) {
        // Both the type and isShowing are checked, because the latest dialog may still be an
        // earlier one, or one of the right type that has already been dismissed.
        waitFor(() -> cls.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void loaded(ImageView iv) {
        waitFor(() -> iv.getDrawable() != null);
    }

    /** A request straight to the stand-in server (setup and checks), signed as user 1 when a form is given. */
    private static byte[] call(String path, String form) throws IOException {
        // Proxy.NO_PROXY sends the request straight to the loopback port even if the JVM has a
        // proxy configured.
        URL url = new URL("http://127.0.0.1:" + TestBackend.SERVER.port() + "/caf-lantian-web/" + path);
        HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        // With a form the request carries a POST body with uid=1 and a Token signed for "1"
        // appended. With null it is a plain GET with no body, used to fetch stored files.
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write((form + "&uid=1&Token=" + CompatUtils.signParam("1")).getBytes(UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** A new order for user 1 made through the server; returns its code. */
    private static String order(String path, int sid) throws IOException {
        // Sends Sid as the goods id and reads the code from extra.jym of the JSON reply. For
        // example, order("appMerchantIndexZKSPorder.do", 3) returns the buy code for goods 3.
        return JSONObject.parseObject(new String(call(path, "Sid=" + sid), UTF_8)).getJSONObject("extra").getString("jym");
    }

    // 1. Unpaid member: payment details, then the screenshot upload (from a file: and a content: uri).
    // Native graphics: the screen decodes the picked picture. Reading a content uri under Robolectric
    // needs the test JVM flag --add-opens java.base/java.io=ALL-UNNAMED.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unpaidMemberUploadsThePaymentScreenshot() throws IOException {
        // The user ending in 2 gets the unpaid page, and the user ending in 1 gets the merchant
        // page.
        MainActivity main = mainAt("13800000002", "商家");
        View tabView = main.findViewById(R.id.fm_m_frameLayout);
        // The tip is the last field to fill in, so waiting for it means the page data has arrived
        // before the other texts are checked.
        waitFor(() -> text(tabView, R.id.fm_un_pay_tip_tv).length() > 0);
        assertEquals("客服QQ：800008201", text(tabView, R.id.fm_un_pay_qq_tv));
        assertEquals("客服电话：400-800-8201", text(tabView, R.id.fm_un_pay_tel_tv));
        assertEquals("温馨提示:付款后请上传截图，审核通过后开通商家功能", text(tabView, R.id.fm_un_pay_tip_tv));
        loaded(tabView.findViewById(R.id.fm_un_pay_zf_iv));

        tap(tabView.findViewById(R.id.item_toolbar_right));
        UploadPicActivity up = opened(main, UploadPicActivity.class);
        // Submitting with no picture only shows a toast. The null check confirms no loading dialog
        // was opened.
        tap(up.findViewById(R.id.act_upload_pic_commit_btn));
        assertEquals("请选择交易截图", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        File shot = new File(up.getFilesDir(), "shot.png");
        // The picture is written as PNG, while the server is later expected to hold a JPEG, so the
        // app re-encodes before upload.
        Bitmap bitmap = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The same file is offered twice, once as a file: uri and once through the FileProvider as
        // a content: uri, so both ways of reading a picked picture are exercised.
        Uri[] picks = {Uri.fromFile(shot), FileProvider.getUriForFile(up, "cn.melvirio.bluesky.fileprovider", shot)};
        for (int n = 0; n < picks.length; n++) {
            if (n > 0) tap(tabView.findViewById(R.id.item_toolbar_right));
            // The first pass reuses the screen already open. The second reopens it from the
            // toolbar button, because the first upload finished it.
            UploadPicActivity act = n == 0 ? up : opened(main, UploadPicActivity.class);
            ImageView picture = act.findViewById(R.id.act_upload_pic_select_pic);
            // Keeps the placeholder drawable so the check after the pick can prove the chosen
            // picture replaced it.
            Object placeholder = picture.getDrawable();
            tap(picture);
            Intent album = shadowOf(act).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, album.getAction());
            // Plays back the album result by hand, handing the picked uri back as a pick would.
            shadowOf(act).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picks[n]));
            assertNotEquals(placeholder, picture.getDrawable());
            // Only the first upload carries a note, so the second shows that an empty note is
            // accepted.
            if (n == 0) ((EditText) act.findViewById(R.id.act_upload_pic_notes_et)).setText("已转账");
            // performClick is used here, and the dialog is checked at once, before waitFor lets
            // the upload finish and close it.
            act.findViewById(R.id.act_upload_pic_commit_btn).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
            waitFor(act::isFinishing);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("上传截图", text(opened(act, UploadSuccessActivity.class).findViewById(R.id.act_upload_success_toolbar), R.id.item_toolbar_title));
            // the server keeps the picture it was sent, a JPEG
            byte[] stored = call("upload/pay_2_" + (n + 1) + ".jpg", null);
            // 0xFF 0xD8 is the JPEG start-of-image marker.
            assertEquals((byte) 0xFF, stored[0]);
            assertEquals((byte) 0xD8, stored[1]);
        }
    }

    // 2. Paid member: the merchant page and its entries.
    @Test
    public void paidMemberSeesTheMerchantPageAndItsEntries() {
        MainActivity main = mainAt("13800000001", "商家");
        View page = main.findViewById(R.id.fm_m_frameLayout);
        // Waits on the shop name because it arrives with the server data. Checks before it would
        // read empty views.
        waitFor(() -> text(page, R.id.fm_merchant_name).equals("蓝天便利店"));
        ViewPager banner = pages(page, R.id.fm_merchant_banner);
        assertEquals(2, banner.getAdapter().getCount());
        loaded((ImageView) banner.getChildAt(0));

        JZVideoPlayerStandard player = page.findViewById(R.id.fm_merchant_video);
        // dataSourceObjects stays null until the page sets the player's source, so the wait
        // separates loading from the check.
        waitFor(() -> player.dataSourceObjects != null);
        assertEquals("http://203.0.113.10:8201/caf-lantian-web/video/v1.mp4", player.dataSourceObjects[0]);

        RecyclerView pics = page.findViewById(R.id.item_pic_rcy);
        waitFor(() -> pics.getAdapter().getItemCount() == 4);
        assertEquals(asList("商家风采1", "商家风采2", "商家风采3", "商家风采4"), column(pics, R.id.item_pic_title_tv));

        // the notices come 1 s after start, then again every 5 s
        ViewGroup marquee = page.findViewById(R.id.fm_merchant_marquee_view);
        // Advances the looper clock by one second so the first delayed notice posting runs. Then
        // waitFor lets the three notices appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> marquee.getChildCount() == 3);
        assertEquals("商家中心全新上线", ((TextView) marquee.getChildAt(0)).getText().toString());
        View shown = marquee.getChildAt(0);
        // Five more seconds make the marquee change. A different first child shows it was
        // refilled, and the count stays three.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> marquee.getChildAt(0) != shown && marquee.getChildCount() == 3);

        tap(page.findViewById(R.id.fm_merchant_business_ll));
        MerchantDetailActivity detail = opened(main, MerchantDetailActivity.class);
        View shop = detail.findViewById(android.R.id.content);
        assertEquals(asList("蓝天便利店", "杭州市西湖区文三路88号", "0571-88208201", "800008201", "lantian8201"),
                texts(shop, R.id.item_toolbar_title, R.id.act_merchant_detail_address_tv, R.id.act_merchant_detail_tel_tv,
                        R.id.act_merchant_detail_qq_tv, R.id.act_merchant_detail_wx_tv));
        assertEquals(2, pages(shop, R.id.act_merchant_detail_banner).getAdapter().getCount());

        // Both the game and live entries only show a tip dialog. Closing it must start no screen,
        // which the null next-start check confirms.
        for (int id : new int[]{R.id.fm_merchant_game_ll, R.id.fm_merchant_zhibo_ll}) {
            tap(page.findViewById(id));
            Dialog tip = dialogShown(TipDialog.class);
            tap(tip.findViewById(R.id.dialog_dev_tip_sure));
            assertFalse(tip.isShowing());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // Each pair maps an entry view to the screen it must start. The loop reads the intent
        // without building the activity, so nothing opens on top of main.
        Object[][] entries = {{R.id.fm_merchant_discount_goods_ll, DiscountGoodsActivity.class},
                {R.id.fm_merchant_goods_center_ll, GoodsCenterActivity.class},
                {R.id.fm_merchant_scare_buy_goods_ll, ScareBuyGoodsActivity.class},
                {R.id.fm_merchant_buy_goods_code_ll, MyBuyRecordActivity.class},
                {R.id.fm_merchant_message_ll, PushMessageActivity.class},
                {R.id.fm_merchant_my_point_ll, MyPointActivity.class},
                {R.id.fm_merchant_more_ll, VideoListActivity.class},
                {R.id.item_pic_more_ll, PicListActivity.class}};
        for (Object[] entry : entries) {
            tap(page.findViewById((Integer) entry[0]));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), intent.getComponent().getClassName());
            // Only the video and picture list entries carry TYPE "2". The other entries are not
            // checked for extras.
            if (entry[1] == VideoListActivity.class || entry[1] == PicListActivity.class) {
                assertEquals("2", intent.getStringExtra("TYPE"));
            }
        }
    }

    // 3. Discount goods: pages, search, detail and a buy code.
    @Test
    public void discountGoodsSearchDetailAndBuyCode() {
        MainActivity main = mainAt("13800000001", "商家");
        tap(main.findViewById(R.id.fm_merchant_discount_goods_ll));
        DiscountGoodsActivity goods = opened(main, DiscountGoodsActivity.class);
        // The first page holds 10 rows. scrollToEnd then expects 12, so a second page adds 2 more
        // and the list stops there.
        RecyclerView rcy = list(goods, R.id.act_discount_goods_rcy, 10);
        assertEquals(10, rcy.getAdapter().getItemCount());
        View first = row(rcy, 0);
        assertEquals(asList("8.5", "蓝天咖啡", "25.50", "￥30.00"), texts(first, R.id.item_discount_goods_discount_tv,
                R.id.item_discount_goods_name_tv, R.id.item_discount_goods_price, R.id.item_discount_goods_old_price));
        TextView old = first.findViewById(R.id.item_discount_goods_old_price);
        // The old price must be drawn struck through, which the paint flag shows.
        assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        loaded(first.findViewById(R.id.item_discount_goods_pic_iv));
        scrollToEnd(rcy, 12);

        ((EditText) goods.findViewById(R.id.act_discount_search)).setText("果");
        // The search replaces the list rather than appending, so the count drops to the 2 matching
        // rows.
        tap(goods.findViewById(R.id.act_discount_goods_search));
        waitFor(() -> rcy.getAdapter().getItemCount() == 2);
        assertEquals(asList("鲜榨果汁", "时令水果"), column(rcy, R.id.item_discount_goods_name_tv));

        tap(row(rcy, 1));
        GoodsDetailActivity detail = opened(goods, GoodsDetailActivity.class);
        // TYPE "1" marks a detail opened from discount goods. The goods centre opens the same
        // screen with "2", which hides the discount and code views.
        assertEquals("1", detail.getIntent().getStringExtra("TYPE"));
        View screen = detail.findViewById(android.R.id.content);
        assertEquals(asList("时令水果", "22.50", "￥25.00", "9"), texts(screen, R.id.act_goods_detail_name,
                R.id.act_goods_detail_price, R.id.act_goods_detail_old_price_tv, R.id.act_goods_detail_discount_size));
        assertEquals(View.VISIBLE, visibility(detail, R.id.act_goods_detail_discount_size));
        ViewPager banner = pages(screen, R.id.act_goods_detail_banner);
        assertEquals(1, banner.getAdapter().getCount());
        loaded((ImageView) banner.getChildAt(0));
        WebView web = detail.findViewById(R.id.act_goods_detail_webView);
        // The description is loaded as HTML into the WebView. The check looks for the fragment
        // inside whatever wrapper the screen adds.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>到店出示购买码享9折</p>"));

        tap(detail.findViewById(R.id.act_goods_detail_get_code));
        Dialog success = dialogShown(ScareBuySuccessDialog.class);
        String code = text(success.findViewById(android.R.id.content), R.id.dialog_scare_buy_success_code);
        // A new buy code is always eight digits; the assertion message is the code itself.
        assertTrue(code, code.matches("\\d{8}"));
        tap(success.findViewById(R.id.dialog_scare_buy_success_copy));
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the code on the clipboard and closes the dialog.
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(success.isShowing());

        tap(main.findViewById(R.id.fm_merchant_buy_goods_code_ll));
        MyBuyRecordActivity codes = opened(main, MyBuyRecordActivity.class);
        // The new code heads the buy-code list with the goods name and the unused state, so the
        // order reached the server.
        assertEquals(asList(code, "时令水果", "未使用"), texts(row(list(codes, R.id.act_toolbar_rcy_rcy, 1), 0),
                R.id.item_buy_record_code_tv, R.id.item_buy_record_goods_name_tv, R.id.item_buy_record_type_tv));
    }

    // 4. Goods centre: each page's data, then its extra.data_list2.
    @Test
    public void goodsCentreListsDataThenDataList2PageAfterPage() {
        MainActivity main = mainAt("13800000001", "商家");
        tap(main.findViewById(R.id.fm_merchant_goods_center_ll));
        GoodsCenterActivity centre = opened(main, GoodsCenterActivity.class);
        RecyclerView rcy = list(centre, R.id.act_goods_center_rcy, 10);
        // The full list ends at 24 rows. The names below are in the order the pages and their two
        // parts arrive.
        scrollToEnd(rcy, 24);
        // the server splits each page of 10 (discount goods, then flash goods) into data and data_list2
        assertEquals(asList("蓝天咖啡", "鲜榨果汁", "手工面包", "精品茶叶", "有机大米", "进口牛奶", "家常水饺", "特色烤鸭",
                "时令水果", "养生蜂蜜", "休闲零食", "洗护套装", "保温水杯", "蓝牙耳机", "充电宝", "晴雨伞", "帆布包", "护眼台灯",
                "毛巾礼盒", "陶瓷碗", "笔记本", "鼠标垫", "收纳盒", "羊毛围巾"), column(rcy, R.id.item_goods_center_name_tv));

        // Row 15 comes from the flash-goods part. Its detail gets TYPE "2", shows a zero price and
        // hides the discount and code views.
        tap(row(rcy, 15));
        GoodsDetailActivity detail = opened(centre, GoodsDetailActivity.class);
        assertEquals("2", detail.getIntent().getStringExtra("TYPE"));
        assertEquals(asList("晴雨伞", "0.00", "￥35.00"), texts(detail.findViewById(android.R.id.content),
                R.id.act_goods_detail_name, R.id.act_goods_detail_price, R.id.act_goods_detail_old_price_tv));
        assertEquals(View.GONE, visibility(detail, R.id.act_goods_detail_discount_size));
        assertEquals(View.GONE, visibility(detail, R.id.act_goods_detail_get_code));
    }

    // 5. 0元抢购: grab once, then refused for the same user and for goods with none left.
    @Test
    public void flashSaleGrabLowersTheStockAndRefusesRepeatsAndEmptyGoods() {
        MainActivity main = mainAt("13800000001", "商家");
        tap(main.findViewById(R.id.fm_merchant_scare_buy_goods_ll));
        ScareBuyGoodsActivity sale = opened(main, ScareBuyGoodsActivity.class);
        RecyclerView rcy = list(sale, R.id.act_toolbar_rcy_rcy, 10);
        // Row 1 is checked while a stock of 3 remains, before any grab.
        View earphones = row(rcy, 1);
        assertEquals(asList("蓝牙耳机", "3"), texts(earphones, R.id.item_scare_goods_name_tv, R.id.item_scare_goods_size));

        tap(earphones);
        ScareBuyGoodsDetailActivity detail = opened(sale, ScareBuyGoodsDetailActivity.class);
        // The flash-sale detail reuses the goods detail layout. Price views are hidden, the stock
        // and flash views are shown, and the button reads the scare_buy_now string.
        assertEquals(asList("蓝牙耳机", "3", detail.getString(R.string.scare_buy_now)), texts(detail.findViewById(android.R.id.content),
                R.id.act_goods_detail_name, R.id.act_goods_detail_size_tv, R.id.act_goods_detail_get_code));
        assertEquals(View.GONE, visibility(detail, R.id.act_goods_detail_price_ll));
        assertEquals(View.GONE, visibility(detail, R.id.act_goods_detail_old_price_tv));
        assertEquals(View.VISIBLE, visibility(detail, R.id.act_goods_detail_size_ll));
        assertEquals(View.VISIBLE, visibility(detail, R.id.act_goods_detail_scare));

        tap(detail.findViewById(R.id.act_goods_detail_get_code));
        Dialog success = dialogShown(ScareBuySuccessDialog.class);
        assertTrue(text(success.findViewById(android.R.id.content), R.id.dialog_scare_buy_success_code).matches("\\d{8}"));
        tap(success.findViewById(R.id.dialog_scare_buy_success_sure));
        // A second grab by the same user must be refused with the fail dialog.
        tap(detail.findViewById(R.id.act_goods_detail_get_code));
        tap(dialogShown(ScareBuyFailDialog.class).findViewById(R.id.dialog_scare_buy_fail_sure));

        tap(main.findViewById(R.id.fm_merchant_scare_buy_goods_ll));
        ScareBuyGoodsActivity again = opened(main, ScareBuyGoodsActivity.class);
        RecyclerView rcy2 = list(again, R.id.act_toolbar_rcy_rcy, 10);
        // Reopening the list reads the stock again from the server, and one grab has lowered it
        // from 3 to 2.
        assertEquals("2", text(row(rcy2, 1), R.id.item_scare_goods_size));
        scrollToEnd(rcy2, 12);
        // After scrolling to 12 rows, the last one (index 11) has no stock left, so grabbing it
        // also fails.
        View scarf = row(rcy2, 11);
        assertEquals(asList("羊毛围巾", "0"), texts(scarf, R.id.item_scare_goods_name_tv, R.id.item_scare_goods_size));
        tap(scarf);
        ScareBuyGoodsDetailActivity none = opened(again, ScareBuyGoodsDetailActivity.class);
        tap(none.findViewById(R.id.act_goods_detail_get_code));
        dialogShown(ScareBuyFailDialog.class);
    }

    // 6. My buy codes and flash-sale codes from 我的: newest first, 10 a page, unused ones deleted.
    @Test
    public void buyCodesArePagedNewestFirstAndUnusedOnesDelete() throws IOException {
        List<String> made = new ArrayList<>();
        // Orders goods 1 to 10 in turn, inserting each code at the front, so made ends newest
        // first like the screen.
        for (int sid = 1; sid <= 10; sid++) made.add(0, order("appMerchantIndexZKSPorder.do", sid));
        // One flash-sale grab for goods 103, which must lead the flash-code list later on.
        String charger = order("appMerchantIndexQGgrabgoods.do", 103);
        MainActivity main = mainAt("13800000001", "我的");
        tap(main.findViewById(R.id.fm_me_my_buy_code_ll));
        MyBuyRecordActivity codes = opened(main, MyBuyRecordActivity.class);
        RecyclerView rcy = list(codes, R.id.act_toolbar_rcy_rcy, 10);
        assertEquals(made, column(rcy, R.id.item_buy_record_code_tv).subList(0, 10));
        // The newest code is the one for goods 10, so its name shows in row 0.
        assertEquals("养生蜂蜜", text(row(rcy, 0), R.id.item_buy_record_goods_name_tv));
        // the seeded codes are the oldest: the list has come to its end when they show
        waitFor(() -> "20250101".equals(text(row(rcy, rcy.getAdapter().getItemCount() - 1), R.id.item_buy_record_code_tv)));
        int last = rcy.getAdapter().getItemCount() - 1;
        View used = row(rcy, last);
        assertEquals("已使用", text(used, R.id.item_buy_record_type_tv));
        assertEquals(View.GONE, used.findViewById(R.id.item_buy_record_del_iv).getVisibility());
        View unused = row(rcy, last - 1);
        // The expected time is formatted in the JVM's default time zone with the same pattern, so
        // the check holds in any zone as long as the screen does the same.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(1734825600000L));
        assertEquals(asList("20250102", "未使用", "手工面包", date), texts(unused, R.id.item_buy_record_code_tv,
                R.id.item_buy_record_type_tv, R.id.item_buy_record_goods_name_tv, R.id.item_buy_record_date_tv));
        tap(unused.findViewById(R.id.item_buy_record_del_iv));
        // Deleting the unused code drops the count from last + 1 to last, and the used row offers
        // no delete at all.
        waitFor(() -> rcy.getAdapter().getItemCount() == last);
        assertFalse(column(rcy, R.id.item_buy_record_code_tv).contains("20250102"));

        tap(main.findViewById(R.id.fm_me_my_buy_code_ll));
        RecyclerView reopened = list(opened(main, MyBuyRecordActivity.class), R.id.act_toolbar_rcy_rcy, 10);
        // A fresh screen loaded to the same count without the code shows the delete reached the
        // server, not just the adapter.
        scrollToEnd(reopened, last);
        assertFalse(column(reopened, R.id.item_buy_record_code_tv).contains("20250102"));

        tap(main.findViewById(R.id.fm_me_my_buy_scare_code_ll));
        MyScareBuyRecordActivity flash = opened(main, MyScareBuyRecordActivity.class);
        RecyclerView frcy = list(flash, R.id.act_toolbar_rcy_rcy, 2);
        assertEquals(asList(charger, "充电宝"), texts(row(frcy, 0), R.id.item_scare_buy_record_code_tv,
                R.id.item_scare_buy_record_goods_name_tv));
        // Looks the seeded flash code up by position instead of assuming an index, since the
        // grabbed code is inserted ahead of it.
        int seeded = column(frcy, R.id.item_scare_buy_record_code_tv).indexOf("20250103");
        View cup = row(frcy, seeded);
        assertEquals(asList("保温水杯", "未使用"), texts(cup, R.id.item_scare_buy_record_goods_name_tv,
                R.id.item_scare_buy_record_type_tv));
        int before = frcy.getAdapter().getItemCount();
        tap(cup.findViewById(R.id.item_buy_record_del_iv));
        waitFor(() -> frcy.getAdapter().getItemCount() == before - 1);
        tap(main.findViewById(R.id.fm_me_my_buy_scare_code_ll));
        // The reopened list must hold before - 1 rows without the deleted code.
        RecyclerView fagain = list(opened(main, MyScareBuyRecordActivity.class), R.id.act_toolbar_rcy_rcy, before - 1);
        assertFalse(column(fagain, R.id.item_scare_buy_record_code_tv).contains("20250103"));
    }

    /** Network errors logged so far for requests under this tag. */
    private static long errors(String tag) {
        // Failed requests are logged under tag SYY as "<screen tag> :E:". Counting them lets a
        // test see that a page request failed.
        return ShadowLog.getLogsForTag("SYY").stream().filter(l -> l.msg.startsWith(tag + " :E:")).count();
    }

    // 7. A discount search that matches nothing empties the list.
    @Test
    public void discountSearchWithoutMatchEmptiesTheList() {
        MainActivity main = mainAt("13800000001", "商家");
        tap(main.findViewById(R.id.fm_merchant_discount_goods_ll));
        DiscountGoodsActivity goods = opened(main, DiscountGoodsActivity.class);
        RecyclerView rcy = list(goods, R.id.act_discount_goods_rcy, 10);
        ((EditText) goods.findViewById(R.id.act_discount_search)).setText("无此商品");
        tap(goods.findViewById(R.id.act_discount_goods_search));
        // An unmatched search leaves zero rows rather than the earlier list.
        waitFor(() -> rcy.getAdapter().getItemCount() == 0);
    }

    // 8. Network down: a failed first flash-sale page says so; a failed later page is asked for again and shown.
    @Test
    public void flashSalePageLostToTheNetworkIsToldOrRetried() {
        MainActivity main = mainAt("13800000001", "商家");
        try {
            // With the network down, the first page fails and the screen shows a load-failure
            // toast.
            TestBackend.offline();
            tap(main.findViewById(R.id.fm_merchant_scare_buy_goods_ll));
            opened(main, ScareBuyGoodsActivity.class);
            waitFor(() -> "加载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            TestBackend.online();
            tap(main.findViewById(R.id.fm_merchant_scare_buy_goods_ll));
            RecyclerView rcy = list(opened(main, ScareBuyGoodsActivity.class), R.id.act_toolbar_rcy_rcy, 10);
            assertEquals(10, rcy.getAdapter().getItemCount());
            // Takes the error count before the next page is asked for, so the wait below sees only
            // the new failure.
            long failed = errors("SCARE_BUY_GOODS_ACT");
            TestBackend.offline();
            // Scrolling to row 9, the last of the first page, asks for page two while offline.
            rcy.scrollToPosition(9);
            waitFor(() -> errors("SCARE_BUY_GOODS_ACT") > failed);
            TestBackend.online();
            // Rebinding the last row is what asks for the lost page again. The poll repeats it
            // until the 2 extra rows make 12.
            waitFor(() -> {
                rcy.getAdapter().notifyItemChanged(rcy.getAdapter().getItemCount() - 1);
                return rcy.getAdapter().getItemCount() == 12;
            });
        } finally {
            // Brings the network back up even when an assertion fails.
            TestBackend.online();
        }
    }

    // 9. The screenshot upload fails (network down): the loading dialog closes and the user is told.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void failedUploadClosesTheLoadingDialogAndSaysSo() throws IOException {
        MainActivity main = mainAt("13800000002", "商家");
        tap(main.findViewById(R.id.fm_m_frameLayout).findViewById(R.id.item_toolbar_right));
        UploadPicActivity up = opened(main, UploadPicActivity.class);
        File shot = new File(up.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(up, R.id.act_upload_pic_select_pic);
        Intent album = shadowOf(up).getNextStartedActivityForResult().intent;
        // Plays back the album pick with a file: uri before the network goes down, so only the
        // upload itself meets the outage.
        shadowOf(up).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        try {
            TestBackend.offline();
            // The dialog must be showing right after the click. It must then close on the failure,
            // and the user is told with a toast.
            up.findViewById(R.id.act_upload_pic_commit_btn).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof LoadingDialog && loading.isShowing());
            waitFor(() -> !loading.isShowing());
            assertEquals("上传失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            TestBackend.online();
        }
    }

    // 10. The unpaid page turns into the merchant page, once, however often change() is called.
    @Test
    public void changeShowsOneMerchantPageUnderItsTag() {
        MainActivity main = mainAt("13800000002", "商家");
        // change is called twice with idles between. The child manager must still hold just the
        // two fragments, the merchant one added and the unpaid one hidden, not a second merchant
        // fragment.
        main.change();
        idle();
        main.change();
        idle();
        // MFragment is found by type among MainActivity's fragments. Its child manager is the one
        // that holds both pages under their tags.
        MFragment m = (MFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MFragment).findFirst().get();
        FragmentManager fm = m.getChildFragmentManager();
        assertTrue(fm.findFragmentByTag("MERCHANT_FM") instanceof MerchantFragment);
        assertTrue(fm.findFragmentByTag("UN_PAY_FM").isHidden());
        assertEquals(2, fm.getFragments().size());
    }
}
