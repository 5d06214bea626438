/*
 * Glide load callback for a StickerPickerAdapter row that hides the row's progress bar once the
 * sticker image request finishes or fails.
 */
package app.ui.adapters;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ResourceImageListener implements RequestListener<String, GlideDrawable> {
    final StickerPickerAdapter adapter;
    final StickerPickerAdapter.StickerViewHolder holder;

    ResourceImageListener(StickerPickerAdapter adapter, StickerPickerAdapter.StickerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false means the listener does not consume the failure, so Glide still shows
        // its error drawable if one is configured.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide place the loaded drawable into the target as usual.
        return false;
    }
}
