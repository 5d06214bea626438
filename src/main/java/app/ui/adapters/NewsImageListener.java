/*
 * Glide load callback for a ShopAdapter row that hides the row's progress bar when the image
 * request ends, whether it succeeded or failed.
 */
package app.ui.adapters;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class NewsImageListener implements RequestListener<String, GlideDrawable> {
    final ShopAdapter adapter;
    final ShopAdapter.ShopViewHolder holder;

    NewsImageListener(ShopAdapter adapter, ShopAdapter.ShopViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false leaves the event unconsumed, so Glide still runs its default failure
        // handling, such as showing an error drawable if one was set.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide put the drawable into the image view itself.
        return false;
    }
}
