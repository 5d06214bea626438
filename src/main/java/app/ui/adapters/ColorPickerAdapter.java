/*
 * Shows a list of color ints as square swatches, setting each row's image view background to the
 * color at that row's position, with no image loading or click handling here.
 */
package app.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evtario.hotshot.R;
import com.evtario.hotshot.customviews.SquareImageView;

import java.util.ArrayList;

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder> {
    ArrayList<Integer> colors = new ArrayList<>();
    Context context;

    public ColorPickerAdapter(Context context, ArrayList<Integer> resources) {
        this.context = context;
        // The caller's list is stored by reference rather than copied, so later changes to it
        // appear once the adapter is notified.
        this.colors = resources;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(final ColorViewHolder holder, int position) {
        int item = colors.get(position);
        // Each entry is used directly as a packed color int for setBackgroundColor, not as a
        // resource id.
        holder.colorImage.setBackgroundColor(item);

    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_color_picker, null);
        ColorViewHolder holder = new ColorViewHolder(root);
        return holder;

    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        SquareImageView colorImage;
        RelativeLayout container;

        public ColorViewHolder(View itemView) {
            super(itemView);
            // The color row reuses the sticker row ids, so R.layout.row_color_picker must contain
            // R.id.img_sticker or binding will fail on a null view.
            container = itemView.findViewById(R.id.ll_row_sticker_picker);
            colorImage = itemView.findViewById(R.id.img_sticker);
        }
    }
}
