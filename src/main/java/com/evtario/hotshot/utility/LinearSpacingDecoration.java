package com.evtario.hotshot.utility;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the items of a linear list, along the list's own orientation. The two ends
 * get edgeFactor times the gap (0 for none, 1 for the same as between items).
 */
public class LinearSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int edgeFactor;

    public LinearSpacingDecoration(int spacing, int edgeFactor) {
        this.spacing = spacing;
        this.edgeFactor = edgeFactor;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int last = state.getItemCount() - 1;
        int before = position == 0 ? spacing * edgeFactor : spacing / 2;
        int after = position == last ? spacing * edgeFactor : spacing - spacing / 2;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
