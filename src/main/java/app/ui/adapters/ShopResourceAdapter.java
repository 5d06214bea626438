/*
 * Shows a list of Banner images, one per row, each loaded by Glide from getImage into a square
 * image view. Binding starts a new request for each position and attaches a ShopImageListener
 * holding the row's holder, so the row's progress bar is hidden when that load ends. The list
 * passed to the constructor is held by reference rather than copied, so getItemCount reflects
 * later changes to it.
 */
package app.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.evtario.hotshot.R;
import com.evtario.hotshot.activity.ShopResourceActivity;
import com.evtario.hotshot.customviews.SquareImageView;
import com.evtario.hotshot.model.Banner;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;

import java.util.ArrayList;

public class ShopResourceAdapter extends RecyclerView.Adapter<ShopResourceAdapter.ResourceViewHolder> {
    private ArrayList<Banner> resources = new ArrayList<>();
    ShopResourceActivity activity;

    public ShopResourceAdapter(ShopResourceActivity activity, ArrayList<Banner> resources) {
        this.activity = activity;
        this.resources = resources;
    }

    @Override
    public int getItemCount() {
        return resources.size();
    }

    @Override
    public void onBindViewHolder(final ResourceViewHolder holder, int position) {
        Banner item = resources.get(position);
        DrawableTypeRequest<String> request = Glide.with(activity).load(item.getImage());
        request.listener(new ShopImageListener(this,holder));
        // Loading into a recycled view makes Glide clear the request it held for the old position,
        // so a slow earlier load does not land in the reused row.
        request.into(holder.resourceImage);
    }

    @Override
    public ResourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shop_resources, null);
        ResourceViewHolder holder = new ResourceViewHolder(root);
        return holder;

    }

    public class ResourceViewHolder extends RecyclerView.ViewHolder {
        SquareImageView resourceImage;
        FrameLayout container;
        ProgressBar progressBar;

        public ResourceViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_row_shop_resource);
            resourceImage = itemView.findViewById(R.id.img_shop_resource);
            progressBar = itemView.findViewById(R.id.progress_image);
        }
    }
}
