package app.ui.adapters;

/**
 * Neither callback changes any state, and both return false so Glide's default success and failure
 * handling still runs.
 */
class NoOpLoadListener implements com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.c.a.b_2> {
    final NewsListAdapter owner;

    NoOpLoadListener(NewsListAdapter owner) {
        this.owner = owner;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onException(Exception e, String model, com.bumptech.glide.request.b.j<com.bumptech.glide.load.c.a.b_2> target, boolean firstResource) {
        return false;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onResourceReady(com.bumptech.glide.load.c.a.b_2 resource, String model, com.bumptech.glide.request.b.j<com.bumptech.glide.load.c.a.b_2> target, boolean fromCache, boolean firstResource) {
        return false;
    }
}
