/*
 * ListView adapter that previews each font by drawing the word "HotShot" in it, one row per path.
 * Each row also gets a background chosen from a parallel list of highlight flags. The first 14
 * fonts are loaded through TypefaceCache; later ones are read straight from a file with
 * Typeface.createFromFile.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtario.hotshot.R;
import com.evtario.hotshot.utility.TypefaceCache;

import java.util.ArrayList;
import java.util.List;

public class FontAdapter extends BaseAdapter {
    Context context;
    List<Integer> highlights = new ArrayList();
    /**
     * Static, so it is shared by every FontAdapter and reset by each construction; it is null
     * until the first constructor call.
     */
    private static LayoutInflater inflater = null;
    List<String> fontPaths = new ArrayList();

    public class FontRowHolder {
        LinearLayout row;
        TextView title;
    }

    public FontAdapter(Context context, List<String> paths, List<Integer> highlights) {
        this.fontPaths = paths;
        this.highlights = highlights;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.fontPaths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the font path.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Typeface typeface;
        // convertView is ignored, so a new row is inflated and its typeface loaded on every call.
        FontRowHolder holder = new FontRowHolder();
        View rowView = inflater.inflate(R.layout.list_font_row, null);
        holder.title = (TextView) rowView.findViewById(R.id.txt_title);
        holder.row = (LinearLayout) rowView.findViewById(R.id.lay_row);
        // Positions 0 to 13 go through TypefaceCache with the context; position 14 and above are
        // read as file paths, so the font is parsed again on each call.
        if (position < 14) {
            typeface = TypefaceCache.getTypeface(this.context, this.fontPaths.get(position));
            holder.title.setTypeface(typeface);
        } else {
            typeface = Typeface.createFromFile(this.fontPaths.get(position));
            holder.title.setTypeface(typeface);
        }
        holder.title.setText("HotShot");
        // highlights must have at least as many entries as fontPaths. A value of 1 gives a white
        // row, any other value gives cloud_white, and a null entry throws on unboxing.
        if (this.highlights.get(position) == 1) {
            holder.row.setBackgroundResource(R.color.white);
        } else {
            holder.row.setBackgroundResource(R.color.cloud_white);
        }
        return rowView;
    }
}
