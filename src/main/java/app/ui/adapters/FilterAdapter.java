/*
 * Lists image filters as thumbnail-and-label rows for the image editor and tracks one selected
 * row. Binding attaches a FilterClickListener to each thumbnail. On a tap it passes the filter's
 * processor to the FilterSelectListener given at construction, stores the tapped position in
 * selectedPosition and rebinds every row, so the highlighted label color moves to the new
 * selection. selectedPosition and listener are package-private because that listener class reads
 * and writes them.
 */
package app.ui.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.filter.FilterItem;

import com.evtario.hotshot.R;
import com.evtario.hotshot.activity.ImageEditorActivity;
import com.zomato.photofilters.imageprocessors.Filter;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private List<FilterItem> filters;
    private ImageEditorActivity activity;
    /**
     * Index of the highlighted row; it starts at 0, so the first filter shows as selected before
     * any tap.
     */
    int selectedPosition = 0;
    /**
     * Receives the processor of the tapped filter; the adapter itself does not apply it to any
     * image.
     */
    public interface FilterSelectListener {
        public void onFilterSelected(Filter filter);
    }
    FilterSelectListener listener;
    public FilterAdapter(ImageEditorActivity activity, List<FilterItem> filters, FilterSelectListener listener) {
        this.activity = activity;
        this.filters = filters;
        this.listener = listener;
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView filterName;


        public FilterViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            filterName = (TextView) view.findViewById(R.id.filter_name);

        }
    }


    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        FilterItem filterItem = filters.get(position);
        holder.thumbnail.setImageBitmap(filterItem.thumbnail);
        // A new listener is built on every bind and captures this row's item and position, so a
        // recycled holder reports what it currently shows.
        holder.thumbnail.setOnClickListener(new FilterClickListener(this, filterItem,position));
        holder.filterName.setText(filterItem.filterName);
        if(selectedPosition == position)
            holder.filterName.setTextColor(ContextCompat.getColor(activity,R.color.filter_label_selected));
        else
            holder.filterName.setTextColor(ContextCompat.getColor(activity,R.color.filter_label_normal));
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate list item layout
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.thumbnail_list_item, parent, false);

        // create view holder and return it
        FilterViewHolder holder = new FilterViewHolder(itemView);
        return holder;
    }



}
