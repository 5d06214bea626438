/*
 * Lists ServiceCategory items with a name, a dollar-prefixed price and an image loaded through
 * Glide. Each bind starts a request into the row's image view and attaches a NewsImageListener
 * that hides the row's progress bar when loading ends. Holders are inner instances, so creating
 * one reads the adapter's activity to apply its typeface to the row's views.
 */
package app.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtario.hotshot.R;
import com.evtario.hotshot.activity.ShopActivity;
import com.evtario.hotshot.customviews.SquareImageView;
import com.evtario.hotshot.model.ServiceCategory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;

import java.util.ArrayList;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ShopViewHolder> {
    private ArrayList<ServiceCategory> products = new ArrayList<>();
    ShopActivity activity;

    public ShopAdapter(ShopActivity activity, ArrayList<ServiceCategory> products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(final ShopViewHolder holder, int position) {
        ServiceCategory item = products.get(position);
        holder.titleText.setText(item.getName());
        // The price is appended as getPrice returns it, so any formatting comes from that value;
        // for example, a value that prints as 5 shows as "$ 5".
        holder.priceText.setText("$ "+item.getPrice());

        DrawableTypeRequest<String> request = Glide.with(activity).load(item.getImage());
        request.listener(new NewsImageListener(this,holder));
        request.into(holder.productImage);
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shop_categories, null);
        ShopViewHolder holder = new ShopViewHolder(root);
        return holder;

    }

    public class ShopViewHolder extends RecyclerView.ViewHolder {
        TextView titleText,priceText;
        SquareImageView productImage;
        FrameLayout container;
        ProgressBar progressBar;

        public ShopViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_row_shop_categories);
            titleText = itemView.findViewById(R.id.txt_shop_category_title);
            priceText = itemView.findViewById(R.id.txt_shop_category_price);
            productImage = itemView.findViewById(R.id.img_shop_category);
            progressBar = itemView.findViewById(R.id.progress_image);
            // This runs once per created holder, not on each bind, so recycled rows keep the
            // typeface. The container is looked up first because it is the view passed in here.
            activity.applyTypefaceRecursively(container,activity);
        }
    }
}
