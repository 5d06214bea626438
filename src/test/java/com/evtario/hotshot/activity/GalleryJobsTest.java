/*
 * Exercises the after-save, my-collage and gallery viewer screens against a HotShot folder in
 * Robolectric's external storage. setUp resets FileProvider's root cache, the shared selectedPaths
 * list and a 40 by 30 capturedBitmap, since these statics outlive a single test. Saves run as
 * AsyncTasks. Some tests wait on the real executor with await; others queue the background work
 * through ShadowPausedAsyncTask and run it with runAll. Both then idle the main looper so the
 * results reach the screen. Shared files are checked as FileProvider content URIs in EXTRA_STREAM.
 */
package com.evtario.hotshot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtario.hotshot.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.base.BaseActivity;

/**
 * After save (save and share), my collage and the gallery viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {
    /**
     * The app's save folder, which writeImage fills and onlyFile inspects.
     */
    private File folder;

    @Before
    public void setUp() {
        // FileProvider caches its roots for good, but each test here has its own external storage folder.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        folder = new File(Environment.getExternalStorageDirectory(), "HotShot");
        // Cleared because the viewer reads this static list and deletes change it.
        BaseActivity.selectedPaths.clear();
        // The after-save screen shows and saves this bitmap; its 40 px width is checked again in
        // the saved file.
        BaseActivity.capturedBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        BaseActivity.capturedBitmap.eraseColor(0xFFDF284D);
    }

    @Test
    public void afterSaveSavesOnceWithItsTextsAndShareMoreOpensTheChooser() throws Exception {
        AfterSaveActivity screen = Robolectric.buildActivity(AfterSaveActivity.class).setup().get();
        ImageView picture = screen.findViewById(R.id.img_save);
        assertSame(BaseActivity.capturedBitmap, ((BitmapDrawable) picture.getDrawable()).getBitmap());

        // The state text changes to saving at once, while the file is written in the task's
        // background work.
        screen.findViewById(R.id.relSavetoGallery).performClick();
        TextView state = screen.findViewById(R.id.txt_save_state);
        assertEquals(screen.getString(R.string.txt_msg_saving), state.getText().toString());
        await(() -> screen.saveTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(screen.getString(R.string.txt_msg_saved_success), state.getText().toString());
        File saved = onlyFile();
        // The file name is IMG_ followed by an eight-digit group, a six-digit group and .png.
        assertTrue(saved.getName().matches("IMG_\\d{8}_\\d{6}\\.png"));
        assertEquals(40, BitmapFactory.decodeFile(saved.getPath()).getWidth());

        // Share-more after a save reuses the saved file: the chooser wraps a send intent for it,
        // and the folder still holds a single file.
        screen.findViewById(R.id.ll_share_more).performClick();
        Intent chooser = awaitStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertStreamIs(chooser.getParcelableExtra(Intent.EXTRA_INTENT), saved);
        assertEquals(saved, onlyFile());
    }

    @Test
    public void afterSaveTapsWhileTheSaveRunsDoNotStartItAgain() throws Exception {
        List<Runnable> background = new ArrayList<>();
        // The overridden executor only queues the tasks' background runnables, so nothing runs
        // until runAll and all three clicks land first.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        AfterSaveActivity screen = Robolectric.buildActivity(AfterSaveActivity.class).setup().get();
        screen.findViewById(R.id.relSavetoGallery).performClick();
        screen.findViewById(R.id.relSavetoGallery).performClick();
        screen.findViewById(R.id.ll_share_more).performClick();

        // Three clicks queue just two pieces of work; after they run, one file exists and the
        // started share intent streams it.
        assertEquals(2, background.size());
        runAll(background);
        assertStreamIs(shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT), onlyFile());
    }

    @Test
    public void afterSaveTellsOfAFailedSaveSharesNothingAndSavesOnRetry() throws Exception {
        // A file where the folder goes: nothing can be written there.
        folder.getParentFile().mkdirs();
        // createNewFile must succeed here, or the failure this test relies on would not happen.
        assertTrue(folder.createNewFile());
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        AfterSaveActivity screen = Robolectric.buildActivity(AfterSaveActivity.class).setup().get();
        TextView state = screen.findViewById(R.id.txt_save_state);
        // Share-more with nothing saved yet starts a save first; on failure the screen shows the
        // failed text, hides the state icon and starts no share.
        screen.findViewById(R.id.ll_share_more).performClick();
        runAll(background);
        assertEquals(screen.getString(R.string.txt_msg_save_failed), state.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.img_save_state).getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Removing the blocking file lets the retry tap write the one image.
        assertTrue(folder.delete());
        screen.findViewById(R.id.relSavetoGallery).performClick();
        runAll(background);
        assertEquals(screen.getString(R.string.txt_msg_saved_success), state.getText().toString());
        onlyFile();
    }

    @Test
    public void afterSaveSharesToAnInstalledAppThroughTheFileProvider() throws Exception {
        // A bare PackageInfo installed in the shadow package manager makes this share target count
        // as installed.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        AfterSaveActivity screen = Robolectric.buildActivity(AfterSaveActivity.class).setup().get();

        screen.findViewById(R.id.ll_share_whatsapp).performClick();
        Intent sent = awaitStarted(screen);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The send intent is pinned to that package and streams the saved file.
        assertEquals("com.whatsapp", sent.getPackage());
        assertStreamIs(sent, onlyFile());
    }

    @Test
    public void afterSaveTellsOfAShareAppNotInstalled() throws Exception {
        AfterSaveActivity screen = Robolectric.buildActivity(AfterSaveActivity.class).setup().get();
        // No package for this button is installed, so it shows the not-available toast; the image
        // is still saved and no activity starts.
        screen.findViewById(R.id.ll_share_insta).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.txt_msg_app_not_available), ShadowToast.getTextOfLatestToast());
        onlyFile();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void myCollageListsTheSavedImagesAndOpensTheViewerAtTheTappedOne() throws Exception {
        ActivityController<MyCollageActivity> controller = Robolectric.buildActivity(MyCollageActivity.class).setup();
        MyCollageActivity screen = controller.get();
        RecyclerView grid = screen.findViewById(R.id.rl_my_collage);
        // The grid stays hidden while the folder has no images.
        assertEquals(View.GONE, grid.getVisibility());
        screen.findViewById(R.id.imgAddNewPhoto).performClick();
        assertEquals(FreeStyleEditorActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The .txt file is written too, but the grid lists only the two image files.
        writeImage("IMG_1.png", 20);
        writeImage("IMG_2.jpg", 30);
        writeImage("notes.txt", 10);
        // Pausing and resuming makes the screen read the folder again.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount());

        // Tapping the second row opens the viewer with position 1.
        View row = grid.getChildAt(1);
        tap(grid, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(GalleryViewerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("position", -1));

        // The viewer built from that intent pages over the same two images and opens on the tapped
        // one.
        GalleryViewerActivity viewer = Robolectric.buildActivity(GalleryViewerActivity.class, open).setup().get();
        ViewPager pager = viewer.findViewById(R.id.vp_gallery);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void viewerDeleteYesDeletesAndClosesAndShareSendsTheCurrentFile() throws Exception {
        // listed adds each path to selectedPaths, which the viewer pages through.
        File kept = listed(writeImage("IMG_1.png", 20));
        File deleted = listed(writeImage("IMG_2.png", 30));
        GalleryViewerActivity viewer = openViewer(0);
        ((ViewPager) viewer.findViewById(R.id.vp_gallery)).setCurrentItem(1);
        viewer.findViewById(R.id.ll_gv_delete_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The positive button deletes the file, drops its path from selectedPaths, dismisses the
        // dialog and finishes the viewer.
        dialog.findViewById(R.id.txt_positive).performClick();
        assertFalse(deleted.exists());
        assertEquals(1, BaseActivity.selectedPaths.size());
        assertFalse(dialog.isShowing());
        assertTrue(viewer.isFinishing());

        // A new viewer over the one remaining path shares the kept file through a chooser.
        GalleryViewerActivity other = openViewer(0);
        other.findViewById(R.id.ll_gv_share_image).performClick();
        Intent chooser = shadowOf(other).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertStreamIs(chooser.getParcelableExtra(Intent.EXTRA_INTENT), kept);
    }

    @Test
    public void viewerDeleteNoOnlyClosesTheDialog() throws Exception {
        File image = listed(writeImage("IMG_1.png", 20));
        GalleryViewerActivity viewer = openViewer(0);
        viewer.findViewById(R.id.ll_gv_delete_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The negative button only dismisses the dialog; the file, the list and the viewer stay.
        dialog.findViewById(R.id.txt_negative).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(image.exists());
        assertEquals(1, BaseActivity.selectedPaths.size());
        assertFalse(viewer.isFinishing());
    }

    private GalleryViewerActivity openViewer(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryViewerActivity.class);
        intent.putExtra("position", position);
        return Robolectric.buildActivity(GalleryViewerActivity.class, intent).setup().get();
    }

    private File writeImage(String name, int width) throws Exception {
        // Creates the folder first, since writing into a missing folder fails.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static File listed(File file) {
        BaseActivity.selectedPaths.add(file.getPath());
        return file;
    }

    private File onlyFile() {
        // listFiles returns null when the folder is missing, so this fails with an exception
        // rather than an assert in that case.
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        return files[0];
    }

    /** The stream is a content URI of the app's FileProvider under its external-path root. */
    private static void assertStreamIs(Intent intent, File file) {
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.evtario.hotshot.provider", uri.getAuthority());
        // For example, a saved IMG_1.png must appear as /external_files/HotShot/IMG_1.png.
        assertEquals("/external_files/HotShot/" + file.getName(), uri.getPath());
    }

    /** Idles the main looper until the condition holds: the save and share tasks run on a background thread. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to five seconds, idling the looper each round, then asserts the
        // condition so a timeout fails the test.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the queued background work of the tasks, then their results on the main looper. */
    private static void runAll(List<Runnable> background) {
        // Runs the queued work in order on the test thread.
        for (Runnable work : background) {
            work.run();
        }
        // Cleared so a later runAll does not run the same work twice.
        background.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent awaitStarted(Activity screen) throws InterruptedException {
        // peek leaves the intent queued, so the get below can still return it.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Unlike the editor test's tap, this one leaves the main looper unidled.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
