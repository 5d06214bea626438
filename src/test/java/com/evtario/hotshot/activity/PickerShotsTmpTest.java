package com.evtario.hotshot.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.evtario.hotshot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.base.BaseActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerShotsTmpTest {
    static void shot(Activity a, String name) throws Exception {
        for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(30); }
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/picker-shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    static Bitmap pic(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) b.setPixel(x, y, Color.rgb(255 * x / w, 255 * y / h, 160));
        return b;
    }
    static void photo(String path, long bucket, String album, long taken) throws Exception {
        try (FileOutputStream o = new FileOutputStream(path)) { pic(120, 90).compress(Bitmap.CompressFormat.PNG, 100, o); }
        ContentValues v = new ContentValues();
        v.put("_data", path); v.put("bucket_id", bucket); v.put("bucket_display_name", album); v.put("datetaken", taken); v.put("date_added", taken);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }
    @Test
    public void shots() throws Exception {
        Robolectric.setupContentProvider(PickerEditorTest.MediaProvider.class, "media");
        photo("/tmp/picker-shots/a.png", 1, "Camera", 10); photo("/tmp/picker-shots/b.png", 1, "Camera", 20); photo("/tmp/picker-shots/c.png", 2, "Screens", 30);
        BaseActivity.sessionManager.setRowCount(2); BaseActivity.sessionManager.setColumnCount(2);
        ImagePickerActivity p = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        shot(p, "1-albums");
        ((android.support.v7.widget.RecyclerView) p.findViewById(R.id.list)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.GridView g = p.findViewById(R.id.gallery_grid);
        shot(p, "2-grid");
        g.performItemClick(g.getChildAt(0), 0, 0);
        shot(p, "3-selected");
        BaseActivity.placeholderBitmap = pic(300, 200);
        ImageEditorActivity e = Robolectric.buildActivity(ImageEditorActivity.class).setup().get();
        shot(e, "4-editor");
        e.findViewById(R.id.ll_ie_adjust).performClick();
        e.findViewById(R.id.ll_ie_vignette).performClick();
        e.vignetteSeekBar.setProgress(200);
        shot(e, "5-adjust");
        CropActivity c = Robolectric.buildActivity(CropActivity.class).setup().get();
        c.findViewById(R.id.ll_crop_3_4).performClick();
        shot(c, "6-crop");
    }
}
