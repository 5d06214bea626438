/*
 * Image view that measures as ImageView normally would, then sets its height equal to its measured
 * width so it is always square.
 */
package com.evtario.hotshot.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {


    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Set a square layout.
        int width = getMeasuredWidth();
        // Example: if ImageView measured 240 by 180, the view ends up 240 by 240, and the height
        // spec from the parent plays no part in the result.
        setMeasuredDimension(width, width);
    }
}
