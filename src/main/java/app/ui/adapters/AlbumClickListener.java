/*
 * Forwards a row click to the owning AlbumAdapter's listener, along with the album the holder
 * currently holds. When no listener was given, the click does nothing.
 */
package app.ui.adapters;

import android.view.View;

class AlbumClickListener implements View.OnClickListener {
    final AlbumAdapter.AlbumHolder holder;
    final AlbumAdapter owner;

    AlbumClickListener(AlbumAdapter owner, AlbumAdapter.AlbumHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.onAlbumSelected(this.holder.album);
        }
    }
}
