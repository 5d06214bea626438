/*
 * Shows a list of Notice items with a description, a reformatted creation date and an icon loaded
 * by Glide. The adapter keeps the caller's list and reads it on every bind. Each bind parses
 * getCreatedAt and issues a new Glide request into the row's image view.
 */
package app.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtario.hotshot.R;
import com.evtario.hotshot.activity.NewsListActivity;
import com.evtario.hotshot.customviews.SquareImageView;
import com.evtario.hotshot.model.Notice;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.NewsViewHolder> {
    private ArrayList<Notice> items = new ArrayList<>();
    NewsListActivity activity;


    public NewsListAdapter(NewsListActivity activity, ArrayList<Notice> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final NewsViewHolder holder, int position) {
        Notice item = items.get(position);
        holder.detailsText.setText(item.getDescription());
        // Keeps only the text before the first space, which must be a year-month-day string. Fewer
        // than three dash-separated parts makes the indexing below throw
        // ArrayIndexOutOfBoundsException, and non-numeric parts make Integer.valueOf throw
        // NumberFormatException.
        String dateTime = item.getCreatedAt().split(" ")[0];

        String[] dateSplit = dateTime.split("-");
        String year =  dateSplit[0];
        String month =  dateSplit[1];
        String day =  dateSplit[2];

        // The pattern gives an abbreviated month name in the default locale, an unpadded day and a
        // four-digit year.
        SimpleDateFormat formatter = new SimpleDateFormat("MMM d, yyyy");
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, so a month part of "03" becomes 3 - 1 = 2. The
        // time-of-day fields keep the current time, but the pattern does not print them.
        cal.set(Integer.valueOf(year),Integer.valueOf(month)-1,Integer.valueOf(day));
        String dateString = formatter.format(cal.getTime());

        holder.dateText.setText(dateString);
        DrawableTypeRequest<String> request = Glide.with(activity).load(item.getIcon());
        request.listener(new NoOpLoadListener(this));
        request.into(holder.newsImage);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_list, null);
        NewsViewHolder holder = new NewsViewHolder(root);
        return holder;

    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView detailsText, dateText;
        SquareImageView newsImage;

        public NewsViewHolder(View itemView) {
            super(itemView);
            detailsText = itemView.findViewById(R.id.txt_news_details);
            dateText = itemView.findViewById(R.id.txt_news_date);
            newsImage = itemView.findViewById(R.id.img_news_image);
        }
    }
}
