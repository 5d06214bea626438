/*
 * Handles a tap on a filter thumbnail, using the adapter, item and position captured when that row
 * was bound.
 */
package app.ui.adapters;

import android.view.View;

import app.filter.FilterItem;

class FilterClickListener implements View.OnClickListener {
    final FilterAdapter adapter;
    final FilterItem filter;
    final int position;

    FilterClickListener(FilterAdapter adapter, FilterItem filter, int position) {
        this.adapter = adapter;
        this.filter = filter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onFilterSelected(filter.processor);
        adapter.selectedPosition = position;
        // Rebinds all rows so the previous label goes back to the normal color and the tapped one
        // is highlighted.
        adapter.notifyDataSetChanged();
    }
}
