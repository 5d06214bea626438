/*
 * Shows image files in a RecyclerView grid by decoding each path on every bind. The path list is
 * kept in a static field, so every instance of this adapter shares it.
 */
package app.ui.adapters;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evtario.hotshot.R;
import com.evtario.hotshot.activity.MyCollageActivity;
import com.evtario.hotshot.customviews.SquareImageView;

import java.util.ArrayList;

public class CollageImageAdapter extends RecyclerView.Adapter<CollageImageAdapter.CollageImageHolder> {
    private MyCollageActivity activity;
    /**
     * Static and replaced by each constructor call, so every CollageImageAdapter counts and binds
     * from the list given to the most recent one.
     */
    public static ArrayList<String> imagePaths = new ArrayList();
    /**
     * Starts at zero.
     */
    private int selectedIndex = 0;

    public class CollageImageHolder extends RecyclerView.ViewHolder {
        RelativeLayout rowLayout;
        SquareImageView image;

        public CollageImageHolder(View itemView) {
            super(itemView);
            this.rowLayout = (RelativeLayout) itemView.findViewById(R.id.ll_row_sticker_picker);
            this.image = (SquareImageView) itemView.findViewById(R.id.img_sticker);
        }
    }

    public CollageImageAdapter(MyCollageActivity activity, ArrayList<String> paths) {
        this.activity = activity;
        imagePaths = paths;
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @Override
    public void onBindViewHolder(CollageImageHolder holder, int position) {
        // With inJustDecodeBounds set, this decode only fills the options' outWidth and outHeight
        // without allocating pixels. These sizes are not read afterwards.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePaths.get(position), options);
        options.inJustDecodeBounds = false;
        // Decodes the full file at its original resolution on the calling thread each time the row
        // is bound.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position)));
    }

    @Override
    public CollageImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollageImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker_picker, parent, false));
    }
}
