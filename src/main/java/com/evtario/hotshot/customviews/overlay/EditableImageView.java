package com.evtario.hotshot.customviews.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * An overlay of the free-style editor. Its bitmap is drawn at an offset that a drag moves, scaled
 * down to fit the view, and starts out centred. In edit mode a frame is drawn round the bitmap with
 * a delete corner at its top right. A touch off the bitmap, or on a transparent pixel of it, is
 * left to the views below.
 */
public class EditableImageView extends ImageView {
    private Bitmap bitmap;
    private boolean inEdit = false;
    private boolean isBorder = false;

    // Top-left corner of the bitmap in view coordinates; placed is false until it is centred.
    private float left, top;
    private boolean placed = false;

    private float downX, downY, lastX, lastY;
    private boolean dragged;
    private final int touchSlop;
    private final float cornerSize;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OperationListener operationListener;
    private OverlayActionListener overlayActionListener;

    /**
     * Told when the delete corner is touched and when a touch on the bitmap starts edit mode.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(ImageView view);
    }

    /**
     * Told of the same delete and edit start, of a tap (a touch on the bitmap that did not drag)
     * and of bringToFront while the view is in a layout.
     */
    public interface OverlayActionListener {
        void onDelete();

        void onSelect(EditableImageView view);

        void onEditStart(EditableImageView view);

        void onBringToFront(EditableImageView view);
    }

    public EditableImageView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        cornerSize = 24 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.parseColor("#DF284D"));
        cornerPaint.setColor(Color.parseColor("#DF284D"));
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Shows or hides the frame and the delete corner.
     */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setIsborder(boolean isBorder) {
        this.isBorder = isBorder;
    }

    public boolean getIsborder() {
        return isBorder;
    }

    public void setOperationListener(OperationListener listener) {
        this.operationListener = listener;
    }

    public void setOverlayActionListener(OverlayActionListener listener) {
        this.overlayActionListener = listener;
    }

    /**
     * Brings the view to the front of its parent and tells the listener, if it still has a parent.
     */
    @Override
    public void bringToFront() {
        super.bringToFront();
        if (getParent() != null && overlayActionListener != null) overlayActionListener.onBringToFront(this);
    }

    /**
     * The scale that fits the bitmap into the view; bitmaps are never scaled up.
     */
    private float scale() {
        if (getWidth() == 0 || getHeight() == 0) return 1f;
        return Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()));
    }

    private RectF bitmapRect() {
        float s = scale();
        return new RectF(left, top, left + bitmap.getWidth() * s, top + bitmap.getHeight() * s);
    }

    private RectF deleteCorner() {
        RectF rect = bitmapRect();
        return new RectF(rect.right - cornerSize / 2, rect.top - cornerSize / 2, rect.right + cornerSize / 2, rect.top + cornerSize / 2);
    }

    /**
     * Whether the point falls on a pixel of the bitmap that is not fully transparent.
     */
    private boolean onBitmap(float x, float y) {
        RectF rect = bitmapRect();
        if (!rect.contains(x, y)) return false;
        int bx = Math.min(bitmap.getWidth() - 1, (int) ((x - rect.left) / scale()));
        int by = Math.min(bitmap.getHeight() - 1, (int) ((y - rect.top) / scale()));
        return Color.alpha(bitmap.getPixel(bx, by)) != 0;
    }

    /**
     * Centres the bitmap once the view has a size.
     */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0) return;
        RectF rect = bitmapRect();
        left = (getWidth() - rect.width()) / 2;
        top = (getHeight() - rect.height()) / 2;
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        RectF rect = bitmapRect();
        canvas.drawBitmap(bitmap, null, rect, null);
        if (inEdit) {
            canvas.drawRect(rect, framePaint);
            RectF corner = deleteCorner();
            canvas.drawOval(corner, cornerPaint);
            float inset = corner.width() / 4;
            canvas.drawLine(corner.left + inset, corner.top + inset, corner.right - inset, corner.bottom - inset, crossPaint);
            canvas.drawLine(corner.right - inset, corner.top + inset, corner.left + inset, corner.bottom - inset, crossPaint);
        }
    }

    /**
     * The delete corner (in edit mode) reports a delete. A touch on the bitmap starts edit mode and
     * then moves the bitmap with the finger once it passes the touch slop; if it never did, the
     * lift reports a select, unless the view has left the canvas, as a deleted one has.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null) return false;
                if (inEdit && deleteCorner().contains(x, y)) {
                    if (operationListener != null) operationListener.onDeleteClick();
                    if (overlayActionListener != null) overlayActionListener.onDelete();
                    return true;
                }
                if (!onBitmap(x, y)) return false;
                downX = lastX = x;
                downY = lastY = y;
                dragged = false;
                if (operationListener != null) operationListener.onEdit(this);
                if (overlayActionListener != null) overlayActionListener.onEditStart(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) dragged = true;
                if (dragged) {
                    left += x - lastX;
                    top += y - lastY;
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged && getParent() != null && overlayActionListener != null) overlayActionListener.onSelect(this);
                return true;
            default:
                return true;
        }
    }
}
