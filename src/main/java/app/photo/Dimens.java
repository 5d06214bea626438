package app.photo;

import com.evtario.hotshot.R;

/**
 * Dimension resources used by the photo code.
 */
public final class Dimens {
    /**
     * Side of a filter preview thumbnail.
     */
    public static final int thumbnail_size = R.dimen.thumbnail_size;
}
