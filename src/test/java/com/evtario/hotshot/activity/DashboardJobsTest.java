/*
 * Runs the dashboard, suggestion dialog, permission handling, news, contact and shop screens under
 * Robolectric against a locally started BackendServer. Before each test the photo permissions are
 * granted and Glide's singleton is torn down, so image loads begin from a clean state. await
 * advances both real time and the main looper's clock until a condition holds, which lets network
 * replies and image loads posted back to the main thread arrive. The last tests restart the server
 * with an edited data file or stop it, and always restart it with the default data in finally.
 */
package com.evtario.hotshot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtario.hotshot.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.base.BaseActivity;
import app.dialog.EditTextDialog;
import backend.BackendServer;

/**
 * Dashboard, suggestion, permissions, news, contact us and shop, run against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    /**
     * Granting these three permissions before each test lets Dexter answer the dashboard's
     * permission check at once without starting a request.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * The exact toast text for a failed call, leading space included; it is compared with equals.
     */
    static final String NETWORK_ERROR = " Could not reach the server, please try again";

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    /**
     * Most jobs run with the permissions already granted, so Dexter answers at once. Glide starts
     * afresh, as in a new process: its singleton outlives a test, and a load that an earlier test
     * left running would never finish (the main looper is cleared between tests).
     */
    @Before
    public void freshStart() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Glide's tearDown is not public, so it is called by reflection; passing null works
        // because the method is static.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /** Idles the main looper (its clock too, for layout frames) until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds. Each round sleeps 20 ms of real time, so that background
        // threads doing network or image work can progress, and then advances the looper clock 20
        // ms, so posted and delayed messages run. For example, a reply that lands after about 100
        // ms is seen within five or six rounds; if the deadline passes first, the assertion fails
        // with "timed out".
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Builds the activity and takes it through create, start and resume, which is when the screens
     * begin loading their data.
     */
    static <T extends android.app.Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Each call takes one intent off the activity's queue of started intents, so the order of
     * calls must match the order of launches.
     */
    static Intent started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Returns -1 when no adapter has been set yet, which keeps "not loaded" apart from a loaded
     * list that is empty (0).
     */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The text of a view in the list's first laid-out row. */
    static String rowText(RecyclerView list, int id) {
        // getChildAt(0) is null until the list has been laid out, so callers first wait for
        // getChildCount() > 0.
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    /**
     * An image counts as loaded once its ImageView has a drawable.
     */
    static boolean loaded(View row, int imageId) {
        return ((ImageView) row.findViewById(imageId)).getDrawable() != null;
    }

    @Test
    public void bannersAreListedWithTheirImages() throws Exception {
        DashBoardActivity dashboard = open(DashBoardActivity.class);
        // Waits for both the three banner items and at least one laid-out row, because the row is
        // read next.
        await(() -> count(dashboard.bannerList) == 3 && dashboard.bannerList.getChildCount() > 0);
        assertEquals(View.VISIBLE, dashboard.bannerList.getVisibility());
        assertEquals(3, dashboard.banners.size());
        View row = dashboard.bannerList.getChildAt(0);
        await(() -> row.findViewById(R.id.progress_image).getVisibility() == View.GONE);
        assertTrue(loaded(row, R.id.imgHomeBanners));
    }

    @Test
    public void withoutConnectionTheDashboardOnlyToasts() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        DashBoardActivity dashboard = open(DashBoardActivity.class);
        assertEquals("No internet connection found", ShadowToast.getTextOfLatestToast());
        assertNull(dashboard.bannerList.getAdapter());
    }

    @Test
    public void buttonsOpenTheirScreensAndLinks() {
        DashBoardActivity dashboard = open(DashBoardActivity.class);
        dashboard.storeLayout.performClick();
        assertEquals(ShopActivity.class.getName(), started(dashboard).getComponent().getClassName());
        dashboard.menuLayout.performClick();
        assertEquals(OptionMenuActivity.class.getName(), started(dashboard).getComponent().getClassName());
        dashboard.freeStyleLayout.performClick();
        assertEquals(FreeStyleEditorActivity.class.getName(), started(dashboard).getComponent().getClassName());
        dashboard.myCollageLayout.performClick();
        assertEquals(MyCollageActivity.class.getName(), started(dashboard).getComponent().getClassName());

        // These three arrays are read in pairs by index: each button must open ACTION_VIEW on the
        // URL string at the same position.
        View[] buttons = {dashboard.businessToolsButton, dashboard.consultantServicesButton, dashboard.directorServicesButton};
        int[] urls = {R.string.url_business_tools, R.string.url_consultant_services, R.string.url_my_gallery};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            Intent intent = started(dashboard);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(dashboard.getString(urls[i]), intent.getDataString());
        }
    }

    @Test
    public void suggestionClosesAlertsWhenEmptyAndSendsWhenFilled() throws Exception {
        DashBoardActivity dashboard = open(DashBoardActivity.class);
        // Lets the banner load finish first, so that work does not overlap the dialog steps below.
        await(() -> count(dashboard.bannerList) == 3);

        // The close image only closes.
        dashboard.suggestionButton.performClick();
        EditTextDialog dialog = (EditTextDialog) ShadowDialog.getLatestDialog();
        dialog.views.cancelImage.performClick();
        assertFalse(dialog.isShowing());

        // Empty: the alert shows, its button closes only itself, nothing is sent.
        dashboard.suggestionButton.performClick();
        EditTextDialog suggestion = (EditTextDialog) ShadowDialog.getLatestDialog();
        suggestion.views.okButton.performClick();
        // The latest dialog is now the alert, shown on top of the suggestion dialog, which stays
        // open.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Please enter your suggestion",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        ((android.support.v7.app.AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        assertTrue(suggestion.isShowing());
        // The sleep and the second idle give time for any send to reply; seeing zero toasts
        // afterwards shows that the empty form sent nothing.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // Filled: sent, the dialog closes and the server's message shows.
        suggestion.views.nameField.setText("Dana");
        suggestion.views.emailField.setText("5550100");
        suggestion.views.reasonField.setText("More frames please");
        suggestion.views.okButton.performClick();
        // The dialog closes as soon as the filled form is submitted, before the server answers;
        // the server's thank-you text then arrives as a toast.
        assertFalse(suggestion.isShowing());
        await(() -> "Thank you for your suggestion".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void permanentlyDeniedPermissionsLeadToSettings() throws Exception {
        // Denying the permissions first makes the dashboard start Dexter's activity to request
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        DashBoardActivity dashboard = open(DashBoardActivity.class);
        Intent request = started(dashboard);
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        // Drains any other intents the dashboard started, so the next started() call sees only the
        // settings intent.
        while (started(dashboard) != null) {
            // The system's own permission screen, which a test does not show.
        }
        assertEquals(3, asked.requestedPermissions.length);

        // -1 is PackageManager.PERMISSION_DENIED for each of the three permissions; the settings
        // alert is shown asynchronously, so the test waits for it.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1, -1});
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permissions required!", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = started(dashboard);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is opened for this app's package through a "package:" URI.
        assertEquals("package:com.evtario.hotshot", settings.getDataString());
    }

    @Test
    public void newsIsListedWithFormattedDates() throws Exception {
        NewsListActivity news = open(NewsListActivity.class);
        // Waits for both news items and a laid-out row; the empty text stays hidden when items
        // exist, and the date is shown in the formatted form asserted below.
        await(() -> count(news.recyclerView) == 2 && news.recyclerView.getChildCount() > 0);
        assertEquals(View.GONE, news.emptyText.getVisibility());
        assertEquals("New frames for your spring collages are in the shop.", rowText(news.recyclerView, R.id.txt_news_details));
        assertEquals("Mar 7, 2019", rowText(news.recyclerView, R.id.txt_news_date));
        await(() -> loaded(news.recyclerView.getChildAt(0), R.id.img_news_image));
        news.backLayout.performClick();
        assertTrue(news.isFinishing());
    }

    @Test
    public void contactUsShowsTheDetailsAndDialsTheNumber() throws Exception {
        ContactUsActivity contact = open(ContactUsActivity.class);
        // The main layout only becomes visible once the contact details have arrived.
        await(() -> contact.contactMainLayout.getVisibility() == View.VISIBLE);
        assertEquals("+1 555 0100", contact.callText.getText().toString());
        assertEquals("support@example.com", contact.emailText.getText().toString());
        assertEquals("12 Harbour Street, Springfield", contact.locationText.getText().toString());

        contact.callLayout.performClick();
        Intent dial = started(contact);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI is "tel:" followed by the number exactly as it is displayed.
        assertEquals("tel:+1 555 0100", dial.getDataString());
        contact.backLayout.performClick();
        assertTrue(contact.isFinishing());
    }

    @Test
    public void shopCategoryTapOpensItsResources() throws Exception {
        ShopActivity shop = open(ShopActivity.class);
        await(() -> count(shop.categoryList) == 3 && shop.categoryList.getChildCount() > 0);
        assertEquals("Frames", rowText(shop.categoryList, R.id.txt_shop_category_title));
        assertEquals("$ 2.99", rowText(shop.categoryList, R.id.txt_shop_category_price));
        View row = shop.categoryList.getChildAt(0);
        await(() -> row.findViewById(R.id.progress_image).getVisibility() == View.GONE && loaded(row, R.id.img_shop_category));

        // A tap is built from a down event and an up event 50 ms apart at the centre of the first
        // row, dispatched to the list, so that row's touch handling opens the resources screen.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        shop.categoryList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shop.categoryList.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent next = started(shop);
        assertEquals(ShopResourceActivity.class.getName(), next.getComponent().getClassName());
        // The tap records the category id in the static BaseActivity.selectedCategoryId, which the
        // resources screen reads.
        assertEquals("1", BaseActivity.selectedCategoryId);

        // Built with the intent the tap produced; it loads the resources of the selected category
        // and hides its progress bar when done.
        ShopResourceActivity resources = Robolectric.buildActivity(ShopResourceActivity.class, next).setup().get();
        await(() -> count(resources.resourceList) == 3 && resources.progressBar.getVisibility() == View.GONE);
        assertEquals("Frames", resources.categoryTitle.getText().toString());
        assertNotNull(resources.coverImage.getDrawable());
        resources.backLayout.performClick();
        assertTrue(resources.isFinishing());
        shop.backLayout.performClick();
        assertTrue(shop.isFinishing());
    }

    /** With empty lists the stand-in answers status 0: the banners hide and the lists say so. */
    @Test
    public void otherStatusHidesBannersAndShowsEmptyTexts() throws Exception {
        // Copies the default data file with the banner, news and shop category lists emptied,
        // writes the copy to a temporary file and restarts the server with it.
        JsonObject data = new JsonParser().parse(new FileReader("stubs/backend-data.json")).getAsJsonObject();
        for (String list : new String[]{"banners", "news", "shop_categories"}) {
            data.add(list, new JsonArray());
        }
        File empty = File.createTempFile("backend-empty", ".json");
        Files.write(empty.toPath(), data.toString().getBytes("UTF-8"));
        BackendServer.start(empty.getPath());
        try {
            DashBoardActivity dashboard = open(DashBoardActivity.class);
            // With no banners the list is hidden and gets no adapter.
            await(() -> dashboard.bannerList.getVisibility() == View.GONE);
            assertNull(dashboard.bannerList.getAdapter());

            NewsListActivity news = open(NewsListActivity.class);
            await(() -> news.emptyText.getVisibility() == View.VISIBLE);
            assertEquals("No News Available", news.emptyText.getText().toString());
            assertEquals(View.GONE, news.recyclerView.getVisibility());

            ShopActivity shop = open(ShopActivity.class);
            await(() -> shop.emptyText.getVisibility() == View.VISIBLE);
            assertEquals("No Shop Item Available", shop.emptyText.getText().toString());
            assertEquals(View.GONE, shop.categoryList.getVisibility());

            // No tap has chosen a category in this test, so the static id is set directly before
            // the resources screen opens.
            BaseActivity.selectedCategoryId = "1";
            ShopResourceActivity resources = open(ShopResourceActivity.class);
            await(() -> resources.emptyText.getVisibility() == View.VISIBLE);
            assertEquals("No Shop Item Available", resources.emptyText.getText().toString());
        } finally {
            // Restarts the server on the default data even if an assertion failed, then deletes
            // the temporary file.
            BackendServer.start();
            empty.delete();
        }
    }

    @Test
    public void failedCallShowsTheNetworkErrorToast() throws Exception {
        // With the server stopped, the shop's load fails: the network error toast appears and the
        // category list never gets an adapter.
        BackendServer.stop();
        try {
            ShopActivity shop = open(ShopActivity.class);
            await(() -> NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shop.categoryList.getAdapter());
        } finally {
            BackendServer.start();
        }
    }
}
