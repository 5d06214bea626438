package com.evtario.hotshot.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import com.evtario.hotshot.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsScratchTest {
    FreeStyleEditorActivity e;
    void idle() { shadowOf(getMainLooper()).idle(); }
    void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        save(b, name);
    }
    void save(Bitmap b, String name) throws Exception { try (FileOutputStream o = new FileOutputStream("/tmp/editor-run/" + name)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); } }
    void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
    void tapItem(RecyclerView rv, int pos) { idle(); View c = rv.getLayoutManager().findViewByPosition(pos); tap(rv, (c.getLeft() + c.getRight()) / 2f, (c.getTop() + c.getBottom()) / 2f); }
    void drag(View v, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }
    <T extends Activity> T open(Class<T> c, IntentForResult r) { return Robolectric.buildActivity(c, r.intent).setup().get(); }
    void back(IntentForResult r, Activity a) { idle(); shadowOf(e).receiveResult(r.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent()); idle(); }

    @Test
    public void run() throws Exception {
        new File("/tmp/editor-run").mkdirs();
        try { backend.BackendServer.start(); } catch (Throwable t) { System.out.println("backend: " + t); }
        e = Robolectric.buildActivity(FreeStyleEditorActivity.class).setup().get();
        idle();
        View root = e.getWindow().getDecorView();
        shot(root, "0-start.png");
        e.findViewById(R.id.ll_add_option).performClick(); idle();
        shot(root, "1-options.png");
        e.findViewById(R.id.ll_fs_add_background).performClick(); idle();
        shot(root, "2-bgbar.png");
        tapItem(e.thumbRecycler, 0); shot(root, "3-colors.png");
        tapItem(e.colorRecycler, 3);
        tapItem(e.thumbRecycler, 1); shot(root, "4-textures.png");
        tapItem(e.backgroundRecycler, 0);
        System.out.println("background " + e.contentLayout.getBackground());
        // image
        Bitmap photo = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888); photo.eraseColor(0xFF2E7D32);
        File f = new File(e.getCacheDir(), "p.png"); try (FileOutputStream o = new FileOutputStream(f)) { photo.compress(Bitmap.CompressFormat.PNG, 100, o); }
        e.startActivityForResult(new Intent(e, ImagePickerActivity.class), 1);
        shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivityForResult().intent, -1, new Intent().putParcelableArrayListExtra("image_uris", new ArrayList<>(Arrays.asList(Uri.parse(f.getPath())))));
        idle();
        drag(e.contentLayout, 160, 160, -90, -100);
        tap(e.contentLayout, 70, 60);
        shot(root, "5-image-selected.png");
        // text through the real input screen
        e.findViewById(R.id.ll_fs_add_text).performClick(); idle();
        IntentForResult r = shadowOf(e).getNextStartedActivityForResult();
        TextInputActivity t = open(TextInputActivity.class, r);
        ((EditText) t.findViewById(R.id.edt_text)).setText("Hello");
        t.findViewById(R.id.lay_show_done).performClick();
        back(r, t);
        System.out.println("text tag " + e.selectedOverlay.getTag());
        drag(e.contentLayout, 160, 160, 60, 100);
        // sticker through the real picker
        e.findViewById(R.id.ll_fs_add_sticker).performClick(); idle();
        r = shadowOf(e).getNextStartedActivityForResult();
        StickerPickerActivity s = open(StickerPickerActivity.class, r);
        long dl = System.currentTimeMillis() + 10000;
        RecyclerView grid = s.findViewById(R.id.rv_sticker_picker);
        while ((grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < dl) { SystemClock.sleep(50); idle(); }
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)); grid.layout(0, 0, 320, 400);
        tapItem(grid, 1);
        back(r, s);
        dl = System.currentTimeMillis() + 10000;
        while (e.viewsOnImage.size() < 3 && System.currentTimeMillis() < dl) { SystemClock.sleep(50); idle(); }
        System.out.println("overlays " + e.viewsOnImage.size());
        drag(e.contentLayout, 160, 160, 80, -90);
        // draw through the real draw screen
        e.findViewById(R.id.ll_fs_add_draw).performClick(); idle();
        r = shadowOf(e).getNextStartedActivityForResult();
        FreeDrawActivity d = open(FreeDrawActivity.class, r);
        idle();
        View dv = d.findViewById(R.id.free_draw_view);
        drag(dv, 40, 200, 240, 40);
        d.findViewById(R.id.ll_free_draw_done).performClick();
        back(r, d);
        System.out.println("overlays " + e.viewsOnImage.size() + " last " + e.selectedOverlay.getTag());
        shot(root, "6-before-done.png");
        e.findViewById(R.id.ll_fs_done).performClick(); idle();
        System.out.println("started " + shadowOf(e).getNextStartedActivity());
        save(app.base.BaseActivity.logoBitmap, "7-captured.png");
        AfterSaveActivity a = Robolectric.buildActivity(AfterSaveActivity.class).setup().get(); idle();
        shot(a.getWindow().getDecorView(), "8-aftersave.png");
        // sizes
        e.findViewById(R.id.ll_size).performClick(); e.findViewById(R.id.ll_2_3_size).performClick(); idle();
        shot(root, "9-size-2-5.png");
        e.findViewById(R.id.ll_full_size).performClick(); idle();
        shot(root, "10-size-full.png");
    }
}
