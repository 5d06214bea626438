package com.evtario.hotshot.freedrawlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch drawing view. Each finished stroke is drawn into a transparent bitmap of the view's size,
 * and that bitmap is handed to the CanvasListener as the picture so far.
 */
public class FreeDrawView extends View {

    /**
     * Told of every change of the picture.
     */
    public interface CanvasListener {
        void onCanvasCleared();

        void onCanvasChanged(Bitmap bitmap);
    }

    private final Paint paint = new Paint();
    private final Path path = new Path();
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private CanvasListener canvasListener;

    public FreeDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.BLACK);
        setPaintWidthDp(5);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    /**
     * The width is given in dp and kept in pixels of this screen.
     */
    public void setPaintWidthDp(float dp) {
        paint.setStrokeWidth(dp * getResources().getDisplayMetrics().density);
    }

    public void setCanvasListener(CanvasListener listener) {
        canvasListener = listener;
    }

    /**
     * A new size gets a new bitmap holding what was drawn so far, and the listener gets it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;
        Bitmap old = bitmap;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        if (old != null) bitmapCanvas.drawBitmap(old, 0, 0, null);
        if (canvasListener != null) canvasListener.onCanvasChanged(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) canvas.drawBitmap(bitmap, 0, 0, null);
        // The stroke under the finger is not in the bitmap yet.
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                if (bitmapCanvas != null) bitmapCanvas.drawPath(path, paint);
                path.reset();
                if (canvasListener != null && bitmap != null) canvasListener.onCanvasChanged(bitmap);
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
