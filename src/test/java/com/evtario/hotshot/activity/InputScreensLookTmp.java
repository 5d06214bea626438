package com.evtario.hotshot.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.evtario.hotshot.R;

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
public class InputScreensLookTmp {
    static void save(View root, String name) throws Exception {
        int w = root.getWidth(), h = root.getHeight();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/inputs-shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    static void frames() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); }

    @Test
    public void look() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextInputActivity.class).putExtra("text", "Hi");
        TextInputActivity a = Robolectric.buildActivity(TextInputActivity.class, intent).setup().get();
        frames();
        save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "text_dialog");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_text_input)).setText("Hello there");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        frames();
        save(a.getWindow().getDecorView(), "text_fonts");
        a.findViewById(R.id.lay_show_text_color).performClick();
        frames();
        a.textField.setTextColor(Color.parseColor("#FFEB3B"));
        a.parentLayout.setBackgroundColor(Color.BLACK);
        save(a.getWindow().getDecorView(), "text_colors");

        BackendServer.start();
        StickerPickerActivity s = Robolectric.buildActivity(StickerPickerActivity.class).setup().get();
        for (int i = 0; i < 60; i++) { Thread.sleep(100); frames(); }
        save(s.getWindow().getDecorView(), "stickers");

        Bitmap captured = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        captured.eraseColor(Color.parseColor("#90CAF9"));
        BaseActivity.logoBitmap = captured;
        FreeDrawActivity f = Robolectric.buildActivity(FreeDrawActivity.class).setup().get();
        frames();
        f.drawView.setPaintColor(Color.RED);
        ((SeekBar) f.findViewById(R.id.sb_free_draw_width)).setProgress(9);
        long t = SystemClock.uptimeMillis();
        f.drawView.dispatchTouchEvent(MotionEvent.obtain(t, t, 0, 40, 60, 0));
        f.drawView.dispatchTouchEvent(MotionEvent.obtain(t, t, 2, 150, 200, 0));
        f.drawView.dispatchTouchEvent(MotionEvent.obtain(t, t, 1, 260, 80, 0));
        frames();
        save(f.getWindow().getDecorView(), "draw");
        save(f.findViewById(R.id.free_draw_view), "draw_view");
        Bitmap p = BaseActivity.thumbBitmap;
        try (FileOutputStream o = new FileOutputStream("/tmp/inputs-shots/draw_picture.png")) { p.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
}
