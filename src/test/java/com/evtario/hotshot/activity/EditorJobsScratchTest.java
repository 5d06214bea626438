package com.evtario.hotshot.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import com.evtario.hotshot.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsScratchTest {
    @Test
    public void scratch() throws Exception {
        FreeStyleEditorActivity e = Robolectric.buildActivity(FreeStyleEditorActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        e.findViewById(R.id.ll_add_option).performClick();
        System.out.println("bubble " + e.optionBubble.getVisibility());
        View c = e.contentLayout;
        long t = SystemClock.uptimeMillis();
        c.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        c.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 40, 5, 0));
        c.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 80, 5, 0));
        c.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 80, 5, 0));
        System.out.println("after swipe bubble " + e.optionBubble.getVisibility());
        e.findViewById(R.id.ll_add_option).performClick();
        System.out.println("bubble " + e.optionBubble.getVisibility());
        c.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        c.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        System.out.println("after tap bubble " + e.optionBubble.getVisibility());

        // duplicate then border
        Bitmap b = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF00C853);
        BaseActivityAccess.cover(b);
        e.startActivityForResult(new android.content.Intent(e, ImageEditorActivity.class), 5);
        shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivityForResult().intent, -1, new android.content.Intent());
        shadowOf(getMainLooper()).idle();
        e.findViewById(R.id.ll_fs_duplicate_image).performClick();
        e.findViewById(R.id.ll_fs_border).performClick();
        shadowOf(getMainLooper()).idle();
        try { e.captureLayout(e.contentLayout); System.out.println("capture ok"); } catch (Throwable x) { System.out.println("capture failed " + x); }
    }
}
class BaseActivityAccess { static void cover(Bitmap b) { app.base.BaseActivity.coverBitmap = b; } }
