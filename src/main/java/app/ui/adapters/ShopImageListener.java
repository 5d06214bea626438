/*
 * Glide load callback for a ShopResourceAdapter row that hides the row's progress bar when the
 * banner image request completes or fails.
 */
package app.ui.adapters;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ShopImageListener implements RequestListener<String, GlideDrawable> {
    final ShopResourceAdapter adapter;
    final ShopResourceAdapter.ResourceViewHolder holder;

    ShopImageListener(ShopResourceAdapter adapter, ShopResourceAdapter.ResourceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false keeps Glide's default error handling.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide set the drawable on the image view as usual.
        return false;
    }
}
