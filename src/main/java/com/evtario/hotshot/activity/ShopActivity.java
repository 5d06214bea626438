/*
 * Builds the shop screen. onCreate inflates the layout, wires the back row and a two-column grid,
 * then starts an asynchronous Retrofit request for the categories, but only when
 * BaseActivity.checkConnection passes; otherwise a toast is shown and the grid stays empty.
 * shopCategories is the list shared by the reply handling and setupAdapter. The grid only gets an
 * adapter from setupAdapter. Taps go through RecyclerTouchListener to ShopItemClickListener, which
 * is handed this activity.
 */
package com.evtario.hotshot.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.ServiceCategory;

import app.api.ApiService;
import app.base.BaseActivity;
import app.ui.adapters.ShopAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;

/**
 * Lists the shop categories fetched from the server, two per row. A tap opens that category's
 * resources.
 */
public class ShopActivity extends BaseActivity {

    String screenTag = ShopActivity.class.getSimpleName();
    /**
     * Assigned in onCreate before initViews, which reads it for the layout manager and touch
     * listener.
     */
    ShopActivity self;

    LinearLayout backLayout;
    RecyclerView categoryList;
    TextView emptyText;

    /**
     * Starts empty; setupAdapter wraps this same list object.
     */
    public ArrayList<ServiceCategory> shopCategories = new ArrayList<>();

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.ll_shop_back);
        emptyText = (TextView) findViewById(R.id.txt_empty_shop);
        categoryList = (RecyclerView) findViewById(R.id.rv_shop_categories);

        categoryList.setHasFixedSize(true);
        // Two columns, so for example five categories fill three rows.
        categoryList.setLayoutManager(new GridLayoutManager(self, 2));

        backLayout.setOnClickListener(new ShopFinishClickListener(this));
        categoryList.addOnItemTouchListener(new RecyclerTouchListener(self, categoryList, new ShopItemClickListener(this)));
    }

    /**
     * Shows progress, then asks for the categories. The reply goes to ShopResponseCallback.
     */
    private void loadCategories() {
        try {
            setProgressVisible(true);
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // Retrofit needs the base URL to end with a slash so relative endpoints resolve under
            // it.
            retrofitBuilder.baseUrl("https://backend.example/api/");
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofitBuilder.build().create(ApiService.class).getShopCategories().enqueue(new ShopResponseCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh adapter over shopCategories, so it runs after the list is filled.
     */
    final void setupAdapter() {
        ShopAdapter adapter = new ShopAdapter(self, shopCategories);
        categoryList.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // Must come before initViews, which uses self.
        self = this;
        initViews();

        if (BaseActivity.checkConnection(self)) {
            loadCategories();
        } else {
            Toast.makeText(self, "No internet connection found", Toast.LENGTH_SHORT).show();
        }
    }
}
