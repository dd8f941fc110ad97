/*
 * Runs the app inside a Robolectric test, and the steps must go in order. LanTianServer is started
 * before any activity exists. The paused main looper runs posted work only when it is idled by
 * hand. The next screen exists only as an Intent until this test builds it. NATIVE graphics mode
 * makes Canvas drawing produce real pixels for the PNG.
 */
package cn.melvirio.bluesky;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import cn.melvirio.bluesky.common.ui.SplashActivity;
import lantian.server.LanTianServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric (its host here): the stand-in backend on 127.0.0.1, the launcher
 * activity, then the first screen it opens, whose class is printed and drawn to target/start-screen.png.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        LanTianServer.start().useAsProxy();
        // setup() takes the activity through create, start, resume and visible.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the clock on 2 seconds, running any work posted with delays up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // Null if the splash started nothing in that time, and the next line then throws
        // NullPointerException.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Loaded by name, so the test need not know which screen comes next. asSubclass throws
        // ClassCastException if the class is not an Activity.
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Building from next hands the new activity the extras the splash put in the Intent.
        Activity screen = Robolectric.buildActivity(cls, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        System.out.println("First screen: " + cls.getName());
        View root = screen.getWindow().getDecorView();
        // EXACTLY specs force a 1080 x 1920 px layout whatever display Robolectric emulates.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // ARGB_8888 keeps all four channels. For PNG the quality 100 is ignored, since that format
        // is lossless.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the working directory the test runs in.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
