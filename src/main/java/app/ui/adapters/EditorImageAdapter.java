/*
 * Shows a list of path strings as square thumbnails in a RecyclerView. Each path is turned into a
 * bitmap by the owning FreeStyleEditorActivity's loadBitmapFromAsset. No decoded bitmap is cached,
 * so every bind loads again.
 */
package app.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evtario.hotshot.R;
import com.evtario.hotshot.activity.FreeStyleEditorActivity;
import com.evtario.hotshot.customviews.SquareImageView;

import java.util.ArrayList;

public class EditorImageAdapter extends RecyclerView.Adapter<EditorImageAdapter.EditorImageHolder> {
    FreeStyleEditorActivity activity;
    /**
     * Replaced by the constructor's list, which is kept by reference.
     */
    private ArrayList<String> paths = new ArrayList();

    public class EditorImageHolder extends RecyclerView.ViewHolder {
        RelativeLayout rowLayout;
        SquareImageView image;

        public EditorImageHolder(View itemView) {
            super(itemView);
            this.rowLayout = (RelativeLayout) itemView.findViewById(R.id.ll_row_background_bar);
            this.image = (SquareImageView) itemView.findViewById(R.id.img_background);
        }
    }

    public EditorImageAdapter(FreeStyleEditorActivity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(EditorImageHolder holder, int position) {
        // Runs loadBitmapFromAsset on the thread that binds rows every time a row is bound,
        // including rebinds while scrolling.
        holder.image.setImageBitmap(this.activity.loadBitmapFromAsset(this.paths.get(position)));
    }

    @Override
    public EditorImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the row's layout_ attributes are ignored and RecyclerView supplies
        // default layout params.
        return new EditorImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_background_bar, null));
    }
}
