package app.ui.adapters;

/**
 * Neither callback changes any state, and both return false so Glide's default success and failure
 * handling still runs.
 */
class NoOpLoadListener implements com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final NewsListAdapter owner;

    NoOpLoadListener(NewsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean firstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean fromCache, boolean firstResource) {
        return false;
    }
}
