/*
 * Shows a list of ImageItem banners in a RecyclerView, loading each item's image string with Glide
 * into the row's ImageView. A BannerLoadListener bound to the row hides that row's progress bar
 * once the load succeeds or fails.
 */
package app.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.evtario.hotshot.R;
import com.evtario.hotshot.activity.DashBoardActivity;
import com.evtario.hotshot.model.ImageItem;

import java.util.ArrayList;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {
    DashBoardActivity activity;
    /**
     * This empty list is always replaced by the list passed to the constructor, which is kept by
     * reference.
     */
    private ArrayList<ImageItem> banners = new ArrayList();

    public class BannerHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout layout;
        /**
         * Visible until BannerLoadListener hides it after the image request finishes.
         */
        ProgressBar progress;

        public BannerHolder(View itemView) {
            super(itemView);
            this.layout = (RelativeLayout) itemView.findViewById(R.id.ll_row_sticker_picker);
            this.progress = (ProgressBar) itemView.findViewById(R.id.progress_image);
            this.image = (ImageView) itemView.findViewById(R.id.imgHomeBanners);
        }
    }

    public BannerAdapter(DashBoardActivity activity, ArrayList<ImageItem> banners) {
        this.activity = activity;
        this.banners = banners;
    }

    @Override
    public int getItemCount() {
        return this.banners.size();
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, int position) {
        ImageItem banner = this.banners.get(position);
        // Logs every banner URL at error level on each bind, including rebinds while scrolling.
        Log.e("Banner_Url", banner.getImage());
        DrawableTypeRequest<String> request = Glide.with(this.activity).load(banner.getImage());
        // The listener must be attached before into() starts the request, so that it sees the
        // outcome.
        request.listener(new BannerLoadListener(this, holder));
        request.into(holder.image);
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's layout_ attributes; RecyclerView then
        // gives the row default layout params.
        return new BannerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_banner, null));
    }
}
