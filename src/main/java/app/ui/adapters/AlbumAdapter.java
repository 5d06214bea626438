/*
 * Shows a list of ChatMessage records as album rows in a RecyclerView. The recipient string is
 * parsed as the image URI, the sender becomes the album name and the priority becomes the image
 * count. onCreateViewHolder inflates a row and AlbumHolder keeps its views. onBindViewHolder fills
 * those views and attaches an AlbumClickListener, which passes the holder's current album to the
 * listener given at construction. Each holder remembers the last URI it asked Glide for, so
 * rebinding with the same URI skips a new image request.
 */
package app.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.evtario.hotshot.R;
import com.evtario.hotshot.model.ChatMessage;

import app.picker.AlbumListFragment;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumHolder> {
    private final List<ChatMessage> albums;
    private final Context context;
    /**
     * Package-private so AlbumClickListener can read it at click time; it may be null, and clicks
     * then do nothing.
     */
    final AlbumListFragment.AlbumListener listener;

    public class AlbumHolder extends RecyclerView.ViewHolder {
        public ChatMessage album;
        public final TextView countText;
        public final View rootView;
        public final TextView nameText;
        /**
         * The URI last requested into this holder's thumbnail; it stays null until the first bind,
         * so that bind always loads.
         */
        Uri loadedUri;
        public final ImageView thumbnail;

        public AlbumHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail_image);
            this.nameText = (TextView) itemView.findViewById(R.id.txt_album_name);
            this.countText = (TextView) itemView.findViewById(R.id.txt_album_count);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + this.nameText.getText() + "'";
        }
    }

    public AlbumAdapter(Context context, List<ChatMessage> albums, AlbumListFragment.AlbumListener listener) {
        this.context = context;
        this.albums = albums;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.albums.size();
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, int position) {
        holder.album = this.albums.get(position);
        Uri imageUri = Uri.parse(holder.album.getRecipient());
        // For example, a holder rebound to an album whose URI is unchanged keeps its current image
        // and issues no request. A recycled holder moving to a different album loads again.
        if (holder.loadedUri == null || !holder.loadedUri.equals(imageUri)) {
            DrawableTypeRequest<String> request = Glide.with(this.context).load(imageUri.toString());
            // Glide first shows a version at a tenth of the full size while the full image loads.
            request.thumbnail(0.1f);
            request.centerCrop();
            request.dontAnimate();
            request.placeholder(R.drawable.place_holder_gallery);
            request.error(R.drawable.no_image);
            request.into(holder.thumbnail);
            holder.loadedUri = imageUri;
        }
        holder.nameText.setText(this.albums.get(position).getSender());
        // For a priority of 12 the text is "12  images", with two spaces.
        holder.countText.setText(String.valueOf(this.albums.get(position).getPriority()) + "  images");
        // A fresh listener is set on every bind; it reads holder.album when clicked, so it always
        // reports the album bound most recently.
        holder.rootView.setOnClickListener(new AlbumClickListener(this, holder));
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_album_item, parent, false));
    }
}
