/*
 * Drives the main dashboard screen. onCreate lays out the views, wires every button to onClick,
 * loads banners over the network if a connection is present, and then asks Dexter for storage and
 * camera permissions whatever the network state. Taps open other activities, open external URLs
 * from string resources, or show a suggestion dialog. Network replies, permission results and
 * dialog buttons are handled by helper classes in the same package, each given this activity.
 * Through that reference they can reach its non-private members, such as banners,
 * setBannerAdapter, sendSuggestion and showSettingsDialog.
 */
package com.evtario.hotshot.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiService;
import app.base.BaseActivity;
import app.dialog.EditTextDialog;
import app.ui.adapters.BannerAdapter;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.ImageItem;
import com.karumi.dexter.Dexter;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DashBoardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate before initViews, which uses it as the Context for the typeface, divider and
     * layout manager; it is null until then.
     */
    DashBoardActivity activity;

    LinearLayout parentLayout;

    LinearLayout menuLayout;
    LinearLayout storeLayout;
    LinearLayout gridLayout;
    LinearLayout freeStyleLayout;
    LinearLayout cardLayout;
    LinearLayout getStartedLayout;
    LinearLayout myCollageLayout;

    RecyclerView bannerList;

    TextView directorServicesButton;
    TextView consultantServicesButton;
    TextView businessToolsButton;
    TextView suggestionButton;

    /**
     * A new BannerAdapter receives this list in setBannerAdapter, so it must hold the banners
     * before that call.
     */
    public ArrayList<ImageItem> banners = new ArrayList<>();

    /**
     * Shows progress, then sends name, mobile and suggestion in that order. The reply
     * goes to DashBoardResponseCallback.
     */
    final void sendSuggestion(String name, String mobile, String suggestion) {

        // Any exception while building or enqueueing is only printed; nothing in this method hides
        // the progress indicator again in that case.
        try {

            setProgressVisible(true);

            // API client builder: base URL and converter factory
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // Retrofit needs a base URL ending in a slash, otherwise build throws an
            // IllegalArgumentException, which the catch below swallows.
            retrofitBuilder.baseUrl("http://service.example/api/");
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

            // A new Retrofit instance is built on each call; enqueue runs the request
            // asynchronously, so this method returns before any reply.
            retrofitBuilder.build().create(ApiService.class).sendSuggestion(name, mobile, suggestion)
                    .enqueue(new DashBoardResponseCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hands the parsed URI to whichever app the system picks for viewing it.
     */
    private void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Opens the system app-details page for the package named here; FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it.
     */
    public static void openAppSettings(Context context) {

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.evtario.hotshot", null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Uses the same client setup as sendSuggestion, but the reply goes to DashBoardDataCallback.
     */
    private void loadBanners() {

        try {

            setProgressVisible(true);

            // API client builder: base URL and converter factory
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl("http://service.example/api/");
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

            retrofitBuilder.build().create(ApiService.class).getBanners().enqueue(new DashBoardDataCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The typeface pass runs over the whole parent layout before the individual views are looked
     * up.
     */
    private void initViews() {

        parentLayout = (LinearLayout) findViewById(R.id.ll_parent_dashboard);
        applyTypefaceRecursively(parentLayout, activity);

        menuLayout = (LinearLayout) findViewById(R.id.ll_dashboard_menu);
        storeLayout = (LinearLayout) findViewById(R.id.ll_dashboard_store);
        gridLayout = (LinearLayout) findViewById(R.id.ll_db_grid);
        freeStyleLayout = (LinearLayout) findViewById(R.id.ll_db_freee_style);
        cardLayout = (LinearLayout) findViewById(R.id.ll_db_card);
        getStartedLayout = (LinearLayout) findViewById(R.id.ll_db_get_started);
        myCollageLayout = (LinearLayout) findViewById(R.id.ll_db_my_collage);

        directorServicesButton = (TextView) findViewById(R.id.btn_director_services);
        consultantServicesButton = (TextView) findViewById(R.id.btn_consultant_serviceses);
        businessToolsButton = (TextView) findViewById(R.id.btn_business_tools);
        suggestionButton = (TextView) findViewById(R.id.btn_suggetion_for_app);

        bannerList = (RecyclerView) findViewById(R.id.rv_banner_list);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.rv_divider));
        // Each banner row gets a divider drawn from the rv_divider drawable.
        bannerList.addItemDecoration(dividerItemDecoration);

        // Fixed size tells the RecyclerView that changes to its content do not change its own
        // size, so it can skip re-measuring.
        bannerList.setHasFixedSize(true);
        bannerList.setLayoutManager(new LinearLayoutManager(activity));

    }

    private void setClickListeners() {

        menuLayout.setOnClickListener(this);
        storeLayout.setOnClickListener(this);
        gridLayout.setOnClickListener(this);
        freeStyleLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        getStartedLayout.setOnClickListener(this);
        myCollageLayout.setOnClickListener(this);

        directorServicesButton.setOnClickListener(this);
        consultantServicesButton.setOnClickListener(this);
        businessToolsButton.setOnClickListener(this);
        suggestionButton.setOnClickListener(this);


    }

    /**
     * Both listeners are attached after show(), reaching the buttons through dialog.views; the
     * cancel image and the OK button each get the dialog so they can close it.
     */
    private void showSuggestionDialog() {

        try {

            final EditTextDialog dialog = new EditTextDialog(DashBoardActivity.this);
            dialog.show();

            dialog.views.cancelImage.setOnClickListener(new DashBoardDismissListener(this, dialog));
            dialog.views.okButton.setOnClickListener(new SuggestionSubmitListener(this, dialog));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests all three permissions as one batch; the combined result goes to
     * DashBoardPermissionListener, and check() starts the request.
     */
    private void requestPermissions() {

        Dexter.withActivity(activity)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .withListener(new DashBoardPermissionListener(this)).check();

    }

    @Override
    public void onClick(View v) {

        Intent intent;

        // The grid, card and get-started cases do nothing; any unmatched id is ignored.
        switch (v.getId()) {

            case R.id.ll_dashboard_store:

                intent = new Intent(activity, ShopActivity.class);
                startActivity(intent);

                break;

            case R.id.ll_dashboard_menu:

                intent = new Intent(activity, OptionMenuActivity.class);
                startActivity(intent);

                break;

            case R.id.ll_db_grid:

                break;

            case R.id.ll_db_freee_style:

                intent = new Intent(activity, FreeStyleEditorActivity.class);
                startActivity(intent);

                break;

            case R.id.ll_db_card:

                break;

            case R.id.ll_db_get_started:

                break;

            case R.id.ll_db_my_collage:

                intent = new Intent(activity, MyCollageActivity.class);
                startActivity(intent);

                break;

            case R.id.btn_business_tools:

                openUrl(getResources().getString(R.string.url_business_tools));

                break;

            case R.id.btn_consultant_serviceses:

                openUrl(getResources().getString(R.string.url_consultant_services));

                break;

            case R.id.btn_director_services:

                // The director services button opens the url_my_gallery string resource.
                openUrl(getResources().getString(R.string.url_my_gallery));

                break;

            case R.id.btn_suggetion_for_app:

                showSuggestionDialog();

                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        activity = this;

        initViews();
        setClickListeners();

        // Only banner loading depends on the connection check; with no connection the list stays
        // without an adapter.
        if (checkConnection(activity)) {
            loadBanners();
        } else {
            Toast.makeText(activity, "No internet connection found", Toast.LENGTH_SHORT).show();
        }

        requestPermissions();

    }

    /**
     * Both buttons get this activity: GOTO SETTINGS is handled by DashBoardConfirmListener and
     * CANCEL by DashBoardCancelListener.
     */
    public void showSettingsDialog() {

        new AlertDialog.Builder(this)
                .setTitle("Permissions required!")
                .setMessage("Framely needs few permissions to work properly. Grant them in settings.")
                .setPositiveButton("GOTO SETTINGS", new DashBoardConfirmListener(this))
                .setNegativeButton("CANCEL", new DashBoardCancelListener(this))
                .show();

    }

    /**
     * Each call sets a new adapter over the current banners list, replacing any previous one.
     */
    final void setBannerAdapter() {
        BannerAdapter adapter = new BannerAdapter(activity, banners);
        bannerList.setAdapter(adapter);
    }

}
