/*
 * Shows the images of one MediaStore bucket in a grid and lets the user toggle them in the host
 * ImagePickerActivity's selection. newInstance puts the bucket id into the arguments, and onCreate
 * reads it back before onCreateView queries the images. The album name, the host activity and the
 * adapter are kept in static fields, which PhotoClickListener and the adapter read directly.
 * Selection state lives only in the activity: the adapter asks containsUri for each cell to draw
 * the overlay.
 */
package app.picker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.evtario.hotshot.R;
import com.evtario.hotshot.activity.ImagePickerActivity;
import com.evtario.hotshot.customviews.CustomSquareFrameLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerFragment extends Fragment {

    public static ImagePickerActivity pickerActivity;
    private long albumId;
    public static PhotoAdapter adapter;


    public static String albumName;

    /**
     * The id is stored under the key "arg_album_name", while the name goes into a static field, so
     * the latest newInstance call sets the title for every instance.
     */
    public static PhotoPickerFragment newInstance(long albumId,String albumName) {
        Bundle arguments = new Bundle();
        arguments.putLong("arg_album_name", albumId);
        PhotoPickerFragment albumPhotosFragment = new PhotoPickerFragment();
        albumPhotosFragment.setArguments(arguments);
        PhotoPickerFragment.albumName = albumName;
        return albumPhotosFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.picker_fragment_gallery, container, false);
        GridView gridView = (GridView) view.findViewById(R.id.gallery_grid);
        // The cast requires the host to be an ImagePickerActivity; any other host throws
        // ClassCastException.
        pickerActivity  = (ImagePickerActivity) getActivity();
        pickerActivity.setAlbumTitle(albumName);

        List<Uri> images = getImageUris(getActivity());
        adapter = new PhotoAdapter(getActivity(), images);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new PhotoClickListener(this));
        return view;
    }

    /**
     * Builds URIs from each row's DATA path, newest added first. If the query throws, it returns
     * what was collected so far, possibly empty; the finally block closes the cursor either way.
     */
    public List<Uri> getImageUris(Context context) {
        List<Uri> uris = new ArrayList<>();

        Cursor cursor = null;
        try {

            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION};

            // The id is appended as a number, e.g. albumId 123 gives "bucket_id = 123"; without
            // arguments albumId stays 0.
            String albumPhotosSelect = MediaStore.Images.Media.BUCKET_ID + " = " + albumId;

            Context appContext = context.getApplicationContext();

            String orderBy = MediaStore.Images.Media.DATE_ADDED + " " + "DESC";

            cursor = appContext.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, albumPhotosSelect,
                            null, orderBy);
            while (cursor.moveToNext()) {

                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                // Parsing a plain file path gives a URI without a scheme; Glide later loads it
                // through toString().
                Uri uri = Uri.parse(path);
                uris.add(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return uris;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            albumId = getArguments().getLong("arg_album_name");
        }
    }

    public class PhotoAdapter extends ArrayAdapter<Uri> {

        Context context;

        public PhotoAdapter(Context context, List<Uri> imageUris) {
            super(context, 0, imageUris);
            this.context = context;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            PhotoViewHolder holder;
            // Inflates only for a new cell and otherwise reuses the holder stored in the recycled
            // view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.picker_grid_item_gallery_thumbnail, null);
                holder = new PhotoViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PhotoViewHolder) convertView.getTag();
            }

            Uri imageUri = getItem(position);

            boolean isSelected = pickerActivity.containsUri(imageUri);

            // Sets or clears the overlay on every bind, so a recycled cell does not keep an
            // earlier cell's selection mark.
            if (holder.rootLayout instanceof FrameLayout) {
                holder.rootLayout.setForeground(isSelected ? ResourcesCompat.getDrawable(getResources(), R.drawable.gallery_photo_selected, null) : null);
            }

            // Loading the image to the target image view
            if (holder.imageUri == null || !holder.imageUri.equals(imageUri)) {

                DrawableTypeRequest<String> request = Glide.with(context).load(imageUri.toString());

                // Shows a copy at 10% of the full size first, while the full image loads.
                request.thumbnail(0.1f);

                request.centerCrop();

                request.dontAnimate();

                request.placeholder(R.drawable.place_holder_gallery);

                request.error(R.drawable.no_image);

                request.into(holder.thumbnail);

                // Recorded after the request so the next bind of the same URI skips the load.
                holder.imageUri = imageUri;

            }
            return convertView;
        }
    }

    class PhotoViewHolder {

        /**
         * The URI currently loaded into this cell, compared in getView to avoid reloading.
         */
        Uri imageUri;

        CustomSquareFrameLayout rootLayout;
        ImageView thumbnail;

        public PhotoViewHolder(View itemView) {
            rootLayout = (CustomSquareFrameLayout) itemView.findViewById(R.id.root);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail_image);
        }

    }
}
