package cn.melvirio.bluesky;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.Assert;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.melvirio.bluesky.common.base.BaseApplication;
import cn.melvirio.bluesky.login.bean.Login;
import cn.melvirio.bluesky.login.bean.UserInfo;
import cn.melvirio.bluesky.utils.CompatUtils;
import cn.melvirio.bluesky.utils.SPUtils;
import lantian.server.LanTianServer;

import static org.robolectric.Shadows.shadowOf;

/** The stand-in backend, started once per JVM and reached through the HTTP proxy setting. */
public class TestBackend {

    /**
     * Started when the class is first initialised. Every test class in the JVM shares this one
     * server and its data.
     */
    public static final LanTianServer SERVER = LanTianServer.start();

    static {
        // Points http.proxyHost and http.proxyPort at the server. This runs once, on first use of
        // the class.
        SERVER.useAsProxy();
        // Nothing else stops the server, so it is stopped at JVM exit.
        Runtime.getRuntime().addShutdownHook(new Thread(SERVER::stop));
    }

    /** Cuts the app off from the server: the proxy points at a closed port until online(). */
    public static void offline() {
        // Only the port changes, and the host stays 127.0.0.1. App requests then fail to connect
        // until online() restores the server's port.
        System.setProperty("http.proxyPort", "1");
    }

    public static void online() {
        SERVER.useAsProxy();
    }

    /** Logs in with password 123456 and stores the user as LoginActivity does. */
    public static UserInfo signIn(String mobile) {
        try {
            String form = "LoginName=" + mobile + "&Pwd=123456&Token=" + CompatUtils.signParam(mobile);
            URL url = new URL("http://127.0.0.1:" + SERVER.port() + "/caf-lantian-web/appUserLoginByLoginName.do");
            // Connects directly rather than through the proxy, so signing in still works while
            // offline() has cut the app off.
            HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                // Copies the body in 4096-byte chunks until read returns -1 at the end of the
                // stream.
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            Login login = JSONObject.parseObject(new String(body.toByteArray(), StandardCharsets.UTF_8), Login.class);
            // Fails with the server's own message unless the answer code is 200.
            Assert.assertEquals(login.getMessage(), 200, login.getCode());
            List<Login.ExtraBean.DataListBean> alipay = login.getExtra().getData_list();
            // A missing or empty alipay list stores "" as the Zfb value.
            UserInfo userInfo = login.getData().get(0).setZfb(alipay != null && !alipay.isEmpty() ? alipay.get(0).getAlipay_no() : "");
            BaseApplication.userInfo = userInfo;
            SPUtils.remove("USER_INFO");
            SPUtils.put("USER_INFO", JSONObject.toJSONString(userInfo));
            return userInfo;
        } catch (java.io.IOException e) {
            // IO failures become test failures, so callers need no checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** A tap, then the main looper runs on: ButterKnife takes no second click until its posted re-enable has run. */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Idles the main looper (where Volley answers) until cond holds; fails after about 10 s. */
    public static void waitFor(BooleanSupplier cond) {
        // Wall-clock deadline of 10000 ms. At 20 ms per round that is roughly 500 rounds of
        // idle-and-check.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before the check delivers any answer already posted. The sleep gives the
            // network threads time to post theirs.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) Assert.fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
