/*
 * Shows stickers the user can pick, as a three-column grid of image URLs loaded from the server.
 * onCreate finds the views and attaches listeners, then starts StickerLoadTask only when a
 * connection is available. The task clears stickerUrls and shows progress on the UI thread, fills
 * stickerUrls in the background, then builds the adapter from it in onPostExecute.
 * StickerClickListener handles taps on grid items through RecyclerTouchListener.
 */
package com.evtario.hotshot.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtario.hotshot.R;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.adapters.StickerPickerAdapter;
import app.base.BaseActivity;
import app.session.SessionManager;

/**
 * Activity for displaying stickers that can be picked.
 */
public class StickerPickerActivity extends BaseActivity {

    private String logTag = "STICKERS_PICKER";
    /**
     * Set to this in onCreate and passed wherever a Context is needed.
     */
    StickerPickerActivity context;
    public ArrayList<Object> pickerItems = new ArrayList<>();

    RecyclerView stickerList;

    /**
     * The background task writes this list and onPostExecute reads it; AsyncTask makes the
     * background writes visible by the time onPostExecute runs.
     */
    ArrayList<String> stickerUrls = new ArrayList<>();
    LinearLayout backLayout;
    TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_picker);
        context = this;
        setupViews();
        setupListeners();

        // setupViews and setupListeners have already run, so stickerList exists when onPostExecute
        // sets its adapter.
        if (BaseActivity.checkConnection(context)) {
            new StickerLoadTask().execute();
        } else {
            Toast.makeText(context, "No internet connection found", Toast.LENGTH_SHORT).show();
        }

    }


    private void setupViews() {
        backLayout = findViewById(R.id.ll_sticker_picker_back);
        emptyText = findViewById(R.id.txt_empty_sticker_picker);
        stickerList = findViewById(R.id.rv_sticker_picker);
        // Add line divider in list
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.rv_divider));
        stickerList.addItemDecoration(divider);
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
        // change.
        stickerList
                .setHasFixedSize(true);
        stickerList
                .setLayoutManager(new GridLayoutManager(context, 3));
    }

    /**
     * Loads the sticker list in the background; status stays 0 unless the JSON is parsed, which
     * onPostExecute treats as a failed load.
     */
    private class StickerLoadTask extends AsyncTask<String, Void, String> {

        String message = "";
        int status;

        @Override
        protected String doInBackground(String... args) {
            // Any exception, whether network, I/O or JSON, is caught here, so the task still
            // reaches onPostExecute with whatever URLs were added before the failure.
            try {

                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet("http://server.example/api//stickers");
                HttpResponse response = httpclient.execute(httpGet);
                HttpEntity httpEntity = response.getEntity();
                InputStream is = httpEntity.getContent();
                if (httpEntity != null) {
                    String result = SessionManager.readStream(is);
                    httpclient.getConnectionManager().shutdown();
                    JSONObject obj = new JSONObject(result);
                    status = obj.getInt("status");
                    message = obj.getString("message");
                    // The data array is read only when status is 1, one URL string per element, in
                    // server order.
                    if (status == 1) {
                        JSONArray stickerJsonArray = obj.getJSONArray("data");
                        for (int i = 0; i < stickerJsonArray.length(); i++) {
                            stickerUrls.add(stickerJsonArray.getString(i));
                        }
                    }
                }
            } catch (Exception e) {
                message = getResources().getString(R.string.app_name);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute runs on the UI thread, so the view can be changed here directly.
            setProgressVisible(false);
            Log.e("arrStickerList",stickerUrls.size()+"_");
            // The adapter is built even when no URLs arrived. Any status other than 1, a failed
            // load included, also shows the empty text.
            StickerPickerAdapter adapter = new StickerPickerAdapter(context, stickerUrls);
            stickerList.setAdapter(adapter);
            if (status != 1) emptyText.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            // Clearing here, before the background work starts, keeps URLs from an earlier run out
            // of the new list.
            stickerUrls.clear();
            setProgressVisible(true);

        }
    }

    /**
     * Called only after setupViews, since both views it uses are found there.
     */
    private void setupListeners() {
        backLayout.setOnClickListener(new StickerPickerCloseListener(this));

        stickerList.addOnItemTouchListener(new RecyclerTouchListener(context, stickerList,new StickerClickListener(this)));
    }

}
