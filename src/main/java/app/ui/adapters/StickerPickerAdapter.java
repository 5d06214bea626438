/*
 * Shows sticker images from a list of strings, each passed to Glide as the load model, so each
 * string must be something Glide can resolve. Each bind issues a request into the row's square
 * image view with a ResourceImageListener that hides the row's progress bar when the load ends. No
 * click handling is attached in this adapter.
 */
package app.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evtario.hotshot.R;
import com.evtario.hotshot.activity.StickerPickerActivity;
import com.evtario.hotshot.customviews.SquareImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;

import java.util.ArrayList;

public class StickerPickerAdapter extends RecyclerView.Adapter<StickerPickerAdapter.StickerViewHolder> {
    private ArrayList<String> stickers = new ArrayList<>();
    StickerPickerActivity activity;

    public StickerPickerAdapter(StickerPickerActivity activity, ArrayList<String> resources) {
        this.activity = activity;
        this.stickers = resources;
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder holder, int position) {
        String item = stickers.get(position);
        // Glide.with(activity) ties the request to the activity's lifecycle, so it is paused when
        // the activity stops and cleared when it is destroyed.
        DrawableTypeRequest<String> request = Glide.with(activity).load(item);
        request.listener(new ResourceImageListener(this, holder));
        request.into(holder.stickerImage);
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker_picker, null);
        StickerViewHolder holder = new StickerViewHolder(root);
        return holder;

    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        SquareImageView stickerImage;
        RelativeLayout container;
        ProgressBar progressBar;

        public StickerViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_row_sticker_picker);
            // The progress bar must be found here because ResourceImageListener reaches it through
            // this holder when the load ends.
            progressBar = itemView.findViewById(R.id.progress_image);
            stickerImage = itemView.findViewById(R.id.img_sticker);
        }
    }
}
