/*
 * Lists the device's image albums (MediaStore buckets) in a RecyclerView. onCreateView picks a
 * linear or grid layout, then calls loadAlbums, which queries image buckets grouped together with
 * the most recently taken first. Each bucket is packed into a ChatMessage with fields reused:
 * timestamp holds the bucket id, sender the display name, text a date taken, recipient one file
 * path, and priority the image count. The list goes to AlbumAdapter together with an
 * AlbumOpenListener, which opens the photos of the chosen bucket.
 */
package app.picker;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.adapters.AlbumAdapter;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class AlbumListFragment extends Fragment {

    /**
     * Nothing in this class changes it, so onCreateView uses the LinearLayoutManager branch.
     */
    private int columnCount = 1;
    private List<ChatMessage> albums = new ArrayList<>();
    private RecyclerView albumGrid;

    /**
     * Mandatory empty constructor for the Fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public AlbumListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Counts images whose bucket display name equals bucketName, so buckets sharing a name are
     * counted together. Returns 0 when there are no matches or the query fails.
     */
    private int getBucketCount(String bucketName) {
        int count = 0;
        try {
            String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
            Cursor cursor = getContext().getContentResolver().
                    query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, new String[]{bucketName}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            if (cursor.getCount() > 0) {
                count = cursor.getCount();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    private void loadAlbums() {
        // Cleared first so a repeated onCreateView does not add every album twice.
        albums.clear();
        String[] projection = new String[]{MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_TAKEN,
                MediaStore.Images.ImageColumns.DATA};
        // The selection closes the provider's WHERE clause early to group the images by bucket
        Cursor cursor = getContext().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        "1) GROUP BY 1,(2", null, "MAX(datetaken) DESC");
        // moveToFirst is false for an empty result, and the list then stays empty.
        if (cursor.moveToFirst()) {
            String albumName;
            String date_taken;
            String _data;
            long bucketId;

            int nameIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            int dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            int bucketIdIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);

            do {
                albumName = cursor.getString(nameIndex);
                date_taken = cursor.getString(dateTakenIndex);
                _data = cursor.getString(dataIndex);
                // Read with getInt and widened to long for setTimestamp; the value travels on as
                // the album id.
                bucketId = cursor.getInt(bucketIdIndex);
                // Buckets without a display name are skipped.
                if (albumName != null && albumName.length() > 0) {
                    ChatMessage msg = new ChatMessage();
                    msg.setTimestamp(bucketId);
                    msg.setSender(albumName);
                    msg.setText(date_taken);
                    msg.setRecipient(_data);
                    // Runs a separate count query for each album, e.g. a bucket named "Camera"
                    // with 42 images gets priority 42.
                    msg.setPriority(getBucketCount(albumName));
                    albums.add(msg);
                    Log.v("ListingImages", " bucket lenght=" + getBucketCount(albumName)+"  date_taken="+albumName +"  _data="+_data+" bucket_id="+bucketId);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_list, container, false);
        albumGrid = (RecyclerView) view.findViewById(R.id.list);

        // A count of 1 or less gives a single-column list; larger counts give a grid with that
        // many columns.
        if (columnCount <= 1) {
            albumGrid.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            albumGrid.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
        }

        // Getting the list of albums, loading them into the adapter
        loadAlbums();
        AlbumListener clickListener = new AlbumOpenListener(this);
        albumGrid.setAdapter(new AlbumAdapter(getContext(), albums, clickListener));
        return view;
    }

    public interface AlbumListener {
        public void onAlbumSelected(ChatMessage album);
    }
}
