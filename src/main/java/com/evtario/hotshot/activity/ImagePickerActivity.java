/*
 * Hosts the photo picking flow, starting on an AlbumListFragment and keeping the chosen URIs in
 * selectedUris, which is changed through addUri, removeUri and containsUri. The list is restored
 * from saved state or from the launching intent under the image_uris key, and it is saved back
 * under the same key. addUri enforces the session maximum. finishWithSelection returns the list as
 * RESULT_OK only when its size lies between the session minimum and maximum. The count label and
 * the empty view are updated after each change.
 */
package com.evtario.hotshot.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtario.hotshot.R;
import app.bitmap.BitmapCache;

import app.base.BaseActivity;
import app.picker.AlbumListFragment;
import app.picker.PhotoPickerFragment;

import java.util.ArrayList;

/**
 * Lets the user pick photos from the device's albums and returns the URIs of
 * the selected photos to the calling activity.
 */
public class ImagePickerActivity extends BaseActivity {

    /**
     * Holds the selected photo URIs in pick order; the list is never null once loadSelectedUris
     * has run, and it goes back to the caller as the image_uris extra.
     */
    public ArrayList<Uri> selectedUris;

    /**
     * Views
     */
    View rootView;

    View selectedContainer;

    TextView titleView, countView;
    LinearLayout mainLayout, backLayout, doneLayout, deleteLayout;

    TextView emptyView;
    TextView selectedTitleView;
    Context context;

    /**
     * Saved state takes precedence over the intent extra so that a recreated activity keeps the
     * user's picks, and when neither source has the key the list starts empty.
     */
    private void loadSelectedUris(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedUris = savedInstanceState.getParcelableArrayList("image_uris");
        } else {
            selectedUris = getIntent().getParcelableArrayListExtra("image_uris");
        }

        if (selectedUris == null) {
            selectedUris = new ArrayList<>();
        }
    }

    /**
     * Get the views by ID and bind any relevant actions.
     */
    private void bindViews() {

        rootView = findViewById(R.id.view_root);

        selectedTitleView = (TextView) findViewById(R.id.tv_selected_title);
        emptyView = (TextView) findViewById(R.id.selected_photos_empty);

        selectedContainer = findViewById(R.id.view_selected_photos_container);
        ViewTreeObserver viewTreeObserver = selectedContainer.getViewTreeObserver();
        // ImagePickerLayoutListener is given this activity and runs before each draw of the
        // selected photos container.
        viewTreeObserver.addOnPreDrawListener(new ImagePickerLayoutListener(this));

        titleView = (TextView) findViewById(R.id.txt_ac_title);
        countView = (TextView) findViewById(R.id.tv_selected_images);

        mainLayout = (LinearLayout) findViewById(R.id.lay_main);
        backLayout = (LinearLayout) findViewById(R.id.lay_back);
        doneLayout = (LinearLayout) findViewById(R.id.lay_select_done);
        deleteLayout = (LinearLayout) findViewById(R.id.lay_delete);

        backLayout.setOnClickListener(new ImagePickerBackListener(this));
        doneLayout.setOnClickListener(new ImagePickerOpenListener(this));
    }

    final void finishWithSelection() {

        // MAKES SURE USER DON'T PICK IMAGES MORE THAN MAX SELECTION
        if (selectedUris.size() > sessionManager.getMaxSelection()) {
            Toast.makeText(this, getResources().getString(R.string.msg_max_count), Toast.LENGTH_SHORT).show();
            return;
        }

        Log.e("ImagePicker", "Size of Array : " + selectedUris.size());
        Log.e("ImagePicker", "Selection Min : " + sessionManager.getMinSelection());
        // With a minimum of 2 and a maximum of 5, a list of 1 shows the min-count toast and a list
        // of 3 returns RESULT_OK with the list.
        if (selectedUris.size() >= sessionManager.getMinSelection()) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("image_uris", selectedUris);
            setResult(RESULT_OK, data);
            finish();
        } else {
            Toast.makeText(this,
                    getResources().getString(R.string.msg_min_count),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the number of selected images.
     *
     * @param count The count of selected images.
     */
    public void updateCount(int count, int totalLimit) {
        countView.setText(count + "");
    }

    public void addUri(Uri uri) {
        // The equality test refuses any add once the list holds exactly the maximum; duplicates
        // are not rejected here, and containsUri lets a caller check first.
        if (selectedUris.size() == sessionManager.getMaxSelection()) {
            Toast.makeText(this, getResources().getString(R.string.msg_max_count), Toast.LENGTH_SHORT).show();
            return;
        }

        selectedUris.add(uri);
        if (selectedUris.size() >= 1) {
            emptyView.setVisibility(View.GONE);
        }

        updateCount(selectedUris.size(), sessionManager.getMaxSelection());
    }

    public void setAlbumTitle(String title) {
        titleView.setText(title);
    }

    public boolean containsUri(Uri uri) {
        return selectedUris.contains(uri);
    }

    public void removeUri(Uri uri) {
        // Removes the first equal URI, or nothing if the URI is absent, and the count and empty
        // view are updated either way; the static PhotoPickerFragment adapter is refreshed so that
        // its tiles show the new selection.
        selectedUris.remove(uri);
        if (selectedUris.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }

        updateCount(selectedUris.size(), sessionManager.getMaxSelection());
        PhotoPickerFragment.adapter.notifyDataSetChanged();
    }

    /**
     * Resets the toolbar title to the album prompt after going back.
     */
    @Override
    public void onBackPressed() {
        // super runs first, so the fragment back stack pop or the activity finish happens before
        // the title is reset to the album prompt.
        super.onBackPressed();
        titleView.setText(getResources().getString(R.string.txt_choose_album));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The selection is loaded before the layout and before the updateCount call below, which
        // reads the list size.
        loadSelectedUris(savedInstanceState);

        setContentView(R.layout.activity_image_picker);
        // Views must be bound before updateCount runs, because updateCount writes to countView.
        bindViews();
        context = this;

        BitmapCache.initCache();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.lay_fragment_container, new AlbumListFragment());
        transaction.commit();

        // The count label and the empty view start from the loaded selection.
        updateCount(selectedUris.size(), sessionManager.getMaxSelection());
        if (selectedUris.size() >= 1) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectedUris != null) {
            // Stored under the same key that loadSelectedUris reads, so the picks survive
            // recreation.
            outState.putParcelableArrayList("image_uris", selectedUris);
        }
    }


}
