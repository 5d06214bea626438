/*
 * Shows the collages saved on external storage in a two-column grid, or an add-photo prompt when
 * none are found. The list of image paths is rebuilt in onResume, so images saved while the screen
 * was away appear on return. Taps on grid items, the add-photo image and the back layout go to
 * listener classes that are given this activity.
 */
package com.evtario.hotshot.activity;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtario.hotshot.R;

import app.ui.adapters.CollageImageAdapter;
import app.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Show saved collage page
 */
public class MyCollageActivity extends BaseActivity {

    private String logTag = "MyCollageActivity";

    /**
     * Holds this activity, and onCreate sets it before bindViews, which uses it for the divider
     * and the grid.
     */
    MyCollageActivity context;

    ArrayList<Uri> photoUris = new ArrayList<>();
    File[] imageFiles;

    LinearLayout backLayout;

    ImageView addPhotoImage;
    TextView addPhotoTitle;

    RecyclerView recyclerView;
    /**
     * Holds the full display width in pixels taken from the system resources, not the window size.
     */
    public int screenWidth;

    private void bindViews() {
        addPhotoImage = (ImageView) findViewById(R.id.imgAddNewPhoto);
        addPhotoTitle = (TextView) findViewById(R.id.txtAddPhotoTitle);

        recyclerView = (RecyclerView) findViewById(R.id.rl_my_collage);
        backLayout = (LinearLayout) findViewById(R.id.ll_gallery_back);

        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.rv_divider));
        recyclerView.addItemDecoration(decoration);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(),
                recyclerView, new CollageItemClickListener(this)));

        backLayout.setOnClickListener(new MyCollageCloseListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collage);
        context = this;

        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        bindViews();

        addPhotoImage.setOnClickListener(new MyCollageEditorClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSavedImages();
    }

    /**
     * Lists the saved .png and .jpg images and shows them, or the empty state if there are none.
     */
    public void loadSavedImages() {
        File dir = new File(Environment.getExternalStorageDirectory(), "HotShot");
        // The list is cleared first so that each resume rebuilds it instead of appending
        // duplicates.
        selectedPaths.clear();
        // When the folder is absent, the list stays empty and the empty state is shown.
        if (dir.isDirectory()) {
            imageFiles = dir.listFiles();
            for (int i = 0; i < imageFiles.length; i++) {
                // A path is kept when .png or .jpg appears anywhere in it, and kept paths follow
                // the order that listFiles returns.
                if (imageFiles[i].getAbsolutePath().contains(".png") || imageFiles[i].getAbsolutePath().contains(".jpg")) {
                    selectedPaths.add(imageFiles[i].getAbsolutePath());
                }
            }
        }

        Log.e("mImagesPath", selectedPaths.size() + "_");

        if (selectedPaths.size() > 0) {
            addPhotoTitle.setVisibility(View.GONE);
            addPhotoImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // A new adapter is built on every load from the refreshed selectedPaths.
            CollageImageAdapter appListAdapter = new CollageImageAdapter(context, selectedPaths);
            recyclerView.setAdapter(appListAdapter);
            appListAdapter.notifyDataSetChanged();

        } else {
            recyclerView.setVisibility(View.GONE);
            addPhotoTitle.setVisibility(View.VISIBLE);
            addPhotoImage.setVisibility(View.VISIBLE);
        }
    }
}
