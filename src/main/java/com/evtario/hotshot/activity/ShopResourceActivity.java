package com.evtario.hotshot.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.Banner;

import app.api.ApiService;
import app.base.BaseActivity;
import app.ui.adapters.ShopResourceAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;

/**
 * Shows the resources of the category chosen in ShopActivity, under its title and cover image.
 * The category id is read from BaseActivity.selectedCategoryId, where ShopItemClickListener put it.
 */
public class ShopResourceActivity extends BaseActivity {

    String screenTag = ShopResourceActivity.class.getSimpleName();
    ShopResourceActivity self;

    LinearLayout backLayout;
    RecyclerView resourceList;
    TextView emptyText;
    TextView categoryTitle;
    ImageView coverImage;
    /**
     * Shown over the cover until its image load ends.
     */
    ProgressBar progressBar;

    public ArrayList<Banner> resources = new ArrayList<>();

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.ll_shop_resource_back);
        emptyText = (TextView) findViewById(R.id.txt_empty_shop_resource);
        categoryTitle = (TextView) findViewById(R.id.txt_shop_resource_title);
        coverImage = (ImageView) findViewById(R.id.img_shop_resource_cover);
        progressBar = (ProgressBar) findViewById(R.id.progress_shop_resource_cover);
        resourceList = (RecyclerView) findViewById(R.id.rv_shop_resources);

        resourceList.setHasFixedSize(true);
        resourceList.setLayoutManager(new GridLayoutManager(self, 3));

        backLayout.setOnClickListener(new ShopResourceFinishClickListener(this));
    }

    /**
     * Shows progress, then asks for the chosen category's resources. The reply goes to
     * ShopResourceCallback.
     */
    private void loadResources() {
        try {
            setProgressVisible(true);
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl("https://backend.example/api/");
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofitBuilder.build().create(ApiService.class).getCategoryResources(BaseActivity.selectedCategoryId)
                    .enqueue(new ShopResourceCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh adapter over resources, so it runs after the list is filled.
     */
    final void setupAdapter() {
        ShopResourceAdapter adapter = new ShopResourceAdapter(self, resources);
        resourceList.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_resource);
        self = this;
        initViews();

        // Without a connection no request is made, and the screen stays empty.
        if (BaseActivity.checkConnection(self)) {
            loadResources();
        } else {
            Toast.makeText(self, "No internet connection found", Toast.LENGTH_SHORT).show();
        }
    }
}
