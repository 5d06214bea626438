/*
 * Frame layout that keeps one side from its parent's measure spec and derives the other from a
 * horizontal:vertical ratio. The ratio and the fixed side come from XML attributes when the layout
 * is inflated, or from setRatio at runtime. onMeasure turns them into an exact spec for the
 * derived side before the children are measured.
 */
package com.evtario.hotshot.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evtario.hotshot.R;

public class RatioFrameLayout extends FrameLayout implements RatioMarker {
    private float verticalRatio = 1f;
    private float horizontalRatio = 1f;
    private FixedAttribute fixedAttribute = FixedAttribute.WIDTH;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attributeSet) {
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.RatioRelativeLayout);
        // Reads the RatioRelativeLayout styleable; when fixedAttribute is absent the default 0
        // gives HEIGHT, unlike the WIDTH field default kept by the one-argument constructor, and a
        // value other than 0 or 1 makes fromValue throw during inflation.
        fixedAttribute = FixedAttribute.fromValue(a.getInt(R.styleable.RatioRelativeLayout_fixedAttribute, 0));
        horizontalRatio = a.getFloat(R.styleable.RatioRelativeLayout_horizontalRatio, 1f);
        verticalRatio = a.getFloat(R.styleable.RatioRelativeLayout_verticalRatio, 1f);
        a.recycle();
    }

    /**
     * Set the horizontal and vertical ratio.
     */
    public void setRatio(float horizontalRatio, float verticalRatio) {
        // Keeps the current fixed side and changes only the two ratios.
        setRatio(fixedAttribute, horizontalRatio, verticalRatio);
    }

    /**
     * Set the fixed attribute, horizontal ratio and vertical ratio.
     */
    public void setRatio(FixedAttribute attribute, float horizontalRatio, float verticalRatio) {
        this.fixedAttribute = attribute;
        this.horizontalRatio = horizontalRatio;
        this.verticalRatio = verticalRatio;
        invalidate();
        // requestLayout makes onMeasure run again with the new values, and invalidate redraws the
        // view.
        requestLayout();
    }

    public FixedAttribute getFixedAttribute() {
        return fixedAttribute;
    }

    public float getHorizontalRatio() {
        return horizontalRatio;
    }

    public float getVerticalRatio() {
        return verticalRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only each spec's size is read, so the fixed side's mode does not enter the ratio; if
        // that size is 0, the derived side is 0 as well.
        int parentWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (fixedAttribute == FixedAttribute.WIDTH) {
            float ratio = verticalRatio / horizontalRatio;
            // Example: width 300 with horizontal 4 and vertical 3 gives a ratio of 0.75 and an
            // exact height of 225, while the width spec passes through unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (parentWidthSize * ratio), MeasureSpec.EXACTLY);
        } else {
            // Example: height 200 with horizontal 16 and vertical 9 gives 355.55, which the cast
            // truncates to an exact width of 355.
            float ratio = horizontalRatio / verticalRatio;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (parentHeightSize * ratio), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
