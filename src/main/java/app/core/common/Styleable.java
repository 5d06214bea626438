package app.core.common;

import com.evtario.hotshot.R;

/**
 * Styleable attribute arrays of the app's custom views, as generated into R.
 */
public final class Styleable {
    /**
     * fixedAttribute, horizontalRatio and verticalRatio, at indexes 0, 1 and 2.
     */
    public static final int[] RatioRelativeLayout = R.styleable.RatioRelativeLayout;
}
