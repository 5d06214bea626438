/*
 * Shows news notices from the backend in a vertical list. onCreate sets self, binds the list and
 * the back button, and then fetches news only when BaseActivity.checkConnection reports a
 * connection; otherwise it shows a toast. The reply goes to NewsListResponseCallback, and showNews
 * binds newsItems to a NewsListAdapter.
 */
package com.evtario.hotshot.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.Notice;

import app.ui.adapters.NewsListAdapter;
import app.api.ApiService;
import app.base.BaseActivity;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;

public class NewsListActivity extends BaseActivity {

    String logTag = "STICKERS_PICKER";
    NewsListActivity self;

    TextView emptyText;

    LinearLayout backLayout;
    RecyclerView recyclerView;

    /**
     * Public list that showNews passes to the adapter.
     */
    public ArrayList<Notice> newsItems = new ArrayList<>();

    private void fetchNews() {

        try {
            setProgressVisible(true);

            Retrofit.Builder restAdapter = new Retrofit.Builder();
            restAdapter.baseUrl("https://backend.example/api/");
            restAdapter.addConverterFactory(GsonConverterFactory.create());
            ApiService service = restAdapter.build().create(ApiService.class);

            // enqueue returns at once, and the reply reaches NewsListResponseCallback.
            service.getNews().enqueue(new NewsListResponseCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupRecyclerView() {

        backLayout = (LinearLayout) findViewById(R.id.ll_sticker_picker_back);
        emptyText = (TextView) findViewById(R.id.txt_empty_sticker_picker);
        recyclerView = (RecyclerView) findViewById(R.id.rv_news_list);

        // This uses self, so onCreate must set self before calling this method.
        DividerItemDecoration decoration = new DividerItemDecoration(self, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(self, R.drawable.rv_divider));
        recyclerView.addItemDecoration(decoration);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(self));
    }

    private void setupListeners() {
        // backLayout is looked up in setupRecyclerView, so that method must run before this one.
        backLayout.setOnClickListener(new NewsListCloseListener(this));
    }

    final void showNews() {
        // Each call creates a new adapter over newsItems and replaces any earlier one.
        NewsListAdapter adapter = new NewsListAdapter(self, newsItems);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);

        self = this;
        setupRecyclerView();
        setupListeners();

        if (BaseActivity.checkConnection(self))
            fetchNews();
        else
            Toast.makeText(self, "No internet connection found", Toast.LENGTH_SHORT).show();
    }
}
