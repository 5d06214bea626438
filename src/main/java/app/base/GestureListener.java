/*
 * Gesture callbacks behind RecyclerTouchListener. onSingleTapUp returning true is what makes the
 * detector report a tap, which the owner turns into onItemClick. onLongPress finds the item under
 * the press and calls onItemLongClick itself.
 */
package app.base;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerView recyclerView;
    final BaseActivity.ItemClickListener clickListener;

    GestureListener(BaseActivity.RecyclerTouchListener owner, RecyclerView recyclerView, BaseActivity.ItemClickListener clickListener) {
        this.recyclerView = recyclerView;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

        // The item is looked up again at press time; a long press on empty space reports nothing.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && clickListener != null) {
            clickListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
        }
    }
}
