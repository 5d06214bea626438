/*
 * Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview, not served): an ImageView whose crop
 * frame is the largest centred rectangle of the chosen mode or ratio, with no dragging of the frame.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a bitmap with its crop frame drawn over it; getCroppedBitmap cuts the frame out of the bitmap.
 * FREE and FIT_IMAGE frame the whole bitmap, SQUARE is 1:1, and setCustomRatio(w, h) is w:h.
 */
public class CropImageView extends ImageView {

    public enum CropMode { FIT_IMAGE, SQUARE, FREE }

    private Bitmap bitmap;
    /**
     * The frame's ratio; 0 for both means the whole bitmap.
     */
    private int ratioX;
    private int ratioY;
    private final Paint framePaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setCropMode(CropMode mode) {
        ratioX = mode == CropMode.SQUARE ? 1 : 0;
        ratioY = ratioX;
        invalidate();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        invalidate();
    }

    /**
     * The largest rectangle of the chosen ratio centred in the bitmap, e.g. 3:2 of a 300×300 bitmap is
     * 300×200 at (0, 50).
     */
    private Rect getFrame() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (ratioX <= 0 || ratioY <= 0) {
            return new Rect(0, 0, width, height);
        }
        int frameWidth = width;
        int frameHeight = Math.round((float) width * ratioY / ratioX);
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = Math.round((float) height * ratioX / ratioY);
        }
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    /**
     * Returns a new bitmap holding the frame's pixels, or null when no bitmap is shown.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        Rect frame = getFrame();
        return Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF frame = new RectF(getFrame());
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, framePaint);
    }
}
