/*
 * Runs the launch under Robolectric with native graphics on a 360 by 640 dp xhdpi screen, with the
 * backend server up for the whole class. The test builds the splash screen and moves the paused
 * main looper's clock forward. It then checks that the splash finished and asked for the
 * dashboard. The dashboard is built from that same intent and gets real time to receive its server
 * answers before its window is drawn into a PNG.
 */
package com.evtario.hotshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.evtario.hotshot.activity.DashBoardActivity;
import com.evtario.hotshot.activity.SplaceScreen;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * The app's start: the launcher shows the splash, and after its pause the dashboard opens. Also the README's start
 * command: it saves what the dashboard shows to target/screens/dashboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void splashOpensTheDashboard() throws Exception {
        SplaceScreen splash = Robolectric.buildActivity(SplaceScreen.class).setup().get();
        assertTrue(!splash.isFinishing());

        // idleFor runs every task posted with a delay of up to three seconds at once, without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());

        Activity dashboard = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        waitForMainLooper(3000);
        saveScreen(dashboard, new File("target/screens/dashboard.png"));
    }

    static void waitForMainLooper(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Each 100 ms sleep lets other threads post their results, and idle then runs them on the
        // main looper, so the loop lasts about millis whatever arrives.
        while (System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void saveScreen(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // setup has laid out the decor view, so its size is the screen's; a zero size would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
