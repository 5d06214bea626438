/*
 * Glide request listener that reacts to nothing. Both callbacks return false, so Glide still
 * places the loaded drawable, or its error drawable, in the target itself.
 */
package app.ui.adapters;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class NoOpLoadListener implements RequestListener<String, GlideDrawable> {
    final NewsListAdapter owner;

    NoOpLoadListener(NewsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean firstResource) {
        // Returning false leaves failure handling, such as showing an error drawable, to Glide.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean fromCache, boolean firstResource) {
        // Returning false lets Glide set the resource into the target as usual.
        return false;
    }
}
