/*
 * Shows a list of colour ints as square swatches in a RecyclerView, painting each swatch's
 * background with its colour. Nothing else about the row changes on bind.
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

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {
    Context context;
    /**
     * The empty list here is replaced by the constructor's argument, which is kept by reference.
     */
    ArrayList<Integer> colors = new ArrayList();

    public class ColorHolder extends RecyclerView.ViewHolder {
        RelativeLayout rowLayout;
        SquareImageView swatch;

        public ColorHolder(View itemView) {
            super(itemView);
            this.rowLayout = (RelativeLayout) itemView.findViewById(R.id.ll_row_background_bar);
            this.swatch = (SquareImageView) itemView.findViewById(R.id.img_background);
        }
    }

    public ColorAdapter(Context context, ArrayList<Integer> colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public void onBindViewHolder(ColorHolder holder, int position) {
        // Each entry is unboxed and used as a packed ARGB colour; a null entry would throw on
        // unboxing.
        holder.swatch.setBackgroundColor(this.colors.get(position));
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the row's own layout_ attributes are not applied, so RecyclerView
        // gives it default layout params.
        return new ColorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_background_bar, null));
    }
}
