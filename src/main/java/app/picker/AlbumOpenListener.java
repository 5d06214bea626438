/*
 * Opens a chosen album by replacing the fragment in lay_fragment_container with a
 * PhotoPickerFragment, passing the bucket id (kept in timestamp) and name (kept in sender). The
 * transaction goes on the back stack, so Back returns to the album list.
 */
package app.picker;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.ChatMessage;

class AlbumOpenListener implements AlbumListFragment.AlbumListener {
    final AlbumListFragment owner;

    AlbumOpenListener(AlbumListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAlbumSelected(ChatMessage album) {
        Fragment newFragment  = PhotoPickerFragment.newInstance(album.getTimestamp(),album.getSender());
        FragmentTransaction transaction = owner.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.lay_fragment_container, newFragment);
        transaction.addToBackStack("");
        transaction.commit();
    }
}
