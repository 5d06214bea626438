package com.evtario.hotshot.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import app.base.BaseActivity;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardLookTmpTest {
    @BeforeClass
    public static void s() { BackendServer.start(); }

    static void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/dash-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    static void wait(int ms) throws Exception {
        for (int i = 0; i < ms / 50; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); }
    }
    static void dismissProgress(BaseActivity a) { a.setProgressVisible(false); shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void look() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DashboardJobsTest.PERMISSIONS);
        DashBoardActivity d = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        wait(3000); shot(d.getWindow().getDecorView(), "dashboard");
        d.suggestionButton.performClick(); wait(300);
        Dialog dlg = ShadowDialog.getLatestDialog(); shot(dlg.getWindow().getDecorView(), "suggestion");
        NewsListActivity n = Robolectric.buildActivity(NewsListActivity.class).setup().get(); wait(3000); shot(n.getWindow().getDecorView(), "news");
        ContactUsActivity c = Robolectric.buildActivity(ContactUsActivity.class).setup().get(); wait(2000); shot(c.getWindow().getDecorView(), "contact");
        ShopActivity s = Robolectric.buildActivity(ShopActivity.class).setup().get(); wait(3000); shot(s.getWindow().getDecorView(), "shop");
        BaseActivity.currentUserId = "1";
        ShopResourceActivity r = Robolectric.buildActivity(ShopResourceActivity.class).setup().get(); wait(3000); shot(r.getWindow().getDecorView(), "resources");
    }
}
