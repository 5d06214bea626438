/*
 * Glide request listener for one banner row that hides the row's progress bar when the load ends,
 * whether it fails or succeeds. Both callbacks return false, so Glide still puts the loaded or
 * error drawable into the target.
 */
package app.ui.adapters;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class BannerLoadListener implements RequestListener<String, GlideDrawable> {
    final BannerAdapter.BannerHolder holder;
    final BannerAdapter owner;

    BannerLoadListener(BannerAdapter owner, BannerAdapter.BannerHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean firstResource) {
        // Returning false lets Glide apply its own failure handling to the target.
        this.holder.progress.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean fromCache, boolean firstResource) {
        // The bar is hidden on success too, because either outcome ends the loading state.
        // Returning false lets Glide set the drawable into the ImageView.
        this.holder.progress.setVisibility(View.GONE);
        return false;
    }
}
