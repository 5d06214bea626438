/*
 * Exercises the image picker, the image editor's filter list and adjustment sliders, and the crop
 * screen under Robolectric. MediaProvider is registered under the "media" authority. It answers
 * the picker's MediaStore queries from an in-memory SQLite table, which setUp fills with four
 * photos in two buckets before each test and closeMedia closes afterwards. The activities hand
 * bitmaps to one another through BaseActivity's static fields, so tests set editorSourceBitmap
 * before launch and read editorResultBitmap or croppedBitmap after done. Background work is
 * awaited with waitFor, which alternates running the main looper with real sleeps.
 */
package com.evtario.hotshot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtario.hotshot.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.base.BaseActivity;

/**
 * The image picker over a media store, the image editor's filters and sliders, and the crop screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerEditorTest {

    /** The host's media store: one SQLite table answering the app's queries as they are given. */
    public static class MediaProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override public boolean onCreate() {
            // A null path makes SQLiteDatabase.create open a database held only in memory.
            db = SQLiteDatabase.create(null);
            // The column names are those the picker asks MediaStore for; addPhoto never fills
            // orientation, so it stays null.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id INTEGER,"
                    + " bucket_display_name TEXT, datetaken INTEGER, date_added INTEGER, orientation INTEGER)");
            return true;
        }

        /**
         * The uri is ignored and every query reads the images table; selection, arguments and sort
         * order pass to SQLite unchanged, so the app's SQL must fit these columns.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("images");
            return builder.query(db, projection, selection, args, null, null, order);
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the given uri; a failed insert yields -1 there.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        /**
         * Neither delete nor update changes any row, and getType reports no type.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * datetaken is in milliseconds and date_added in seconds, the units MediaStore uses; taken
     * 3000 stores date_added 3.
     */
    static void addPhoto(String path, long bucket, String album, long taken) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("bucket_id", bucket);
        values.put("bucket_display_name", album);
        values.put("datetaken", taken);
        values.put("date_added", taken / 1000);
        // EXTERNAL_CONTENT_URI has the authority "media", so the insert reaches the provider
        // registered in setUp.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Uses a 10 s wall-clock deadline: idle() runs what is due on the main looper, the condition
     * is checked, and the sleep lets background threads advance. When time runs out, the test
     * fails with "timed out".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    static Bitmap solid(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    MediaProvider media;

    @Before
    public void setUp() {
        // Camera (bucket 11) gets three photos taken at 1000, 3000 and 2000, and Screens (bucket
        // 22) one at 5000, so the two buckets' newest photos differ.
        media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        addPhoto("/photos/cam1.jpg", 11, "Camera", 1000);
        addPhoto("/photos/cam2.jpg", 11, "Camera", 3000);
        addPhoto("/photos/cam3.jpg", 11, "Camera", 2000);
        addPhoto("/photos/shot1.png", 22, "Screens", 5000);
        // With 1 row and 2 columns the picker allows at most 2 photos, as the limit test shows.
        BaseActivity.sessionManager.setRowCount(1);
        BaseActivity.sessionManager.setColumnCount(2);
    }

    @After
    public void closeMedia() {
        media.db.close();
    }

    ImagePickerActivity picker;

    ImagePickerActivity startPicker(ArrayList<Uri> given) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class);
        // Photos handed in under "image_uris" start out selected.
        if (given != null) intent.putParcelableArrayListExtra("image_uris", given);
        picker = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    RecyclerView albumList() {
        return picker.findViewById(R.id.list);
    }

    GridView openAlbum(int row) {
        // The visible child index equals the adapter position only while the album list is
        // unscrolled.
        albumList().getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return picker.findViewById(R.id.gallery_grid);
    }

    static void tapPhoto(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) {
        return ((TextView) picker.findViewById(id)).getText().toString();
    }

    @Test
    public void pickerListsAlbumsOpensOneSelectsAndReturnsUris() {
        startPicker(null);
        RecyclerView list = albumList();
        // Screens comes first because its newest photo (5000) is newer than Camera's (3000).
        assertEquals(2, list.getAdapter().getItemCount());
        // One row per bucket, the bucket with the newest photo first.
        assertEquals("Screens", ((TextView) list.getChildAt(0).findViewById(R.id.txt_album_name)).getText().toString());
        assertEquals("1  images", ((TextView) list.getChildAt(0).findViewById(R.id.txt_album_count)).getText().toString());
        assertEquals("Camera", ((TextView) list.getChildAt(1).findViewById(R.id.txt_album_name)).getText().toString());
        assertEquals("3  images", ((TextView) list.getChildAt(1).findViewById(R.id.txt_album_count)).getText().toString());

        GridView grid = openAlbum(1);
        assertEquals("Camera", text(R.id.txt_ac_title));
        assertEquals(3, grid.getCount());
        // Cam2 (3000) comes first, so photos are newest first: cam2, cam3, cam1.
        assertEquals(Uri.parse("/photos/cam2.jpg"), grid.getItemAtPosition(0));

        tapPhoto(grid, 0);
        assertEquals("1", text(R.id.tv_selected_images));
        // A non-null foreground marks a selected cell, and deselecting removes it.
        assertNotNull(((FrameLayout) grid.getChildAt(0)).getForeground());
        tapPhoto(grid, 0);
        assertEquals("0", text(R.id.tv_selected_images));
        assertNull(((FrameLayout) grid.getChildAt(0)).getForeground());
        // Position 2 is cam1, the oldest Camera photo.
        tapPhoto(grid, 2);

        // Back from a grid returns to the album list without finishing, and the selection is kept:
        // the count goes from 1 to 2 at 441.
        picker.findViewById(R.id.lay_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Choose album", text(R.id.txt_ac_title));
        assertEquals(2, albumList().getAdapter().getItemCount());
        assertFalse(picker.isFinishing());

        grid = openAlbum(0);
        assertEquals("Screens", text(R.id.txt_ac_title));
        tapPhoto(grid, 0);
        assertEquals("2", text(R.id.tv_selected_images));
        picker.findViewById(R.id.lay_select_done).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result lists the URIs in the order they were picked: cam1, then shot1.
        assertEquals(Arrays.asList(Uri.parse("/photos/cam1.jpg"), Uri.parse("/photos/shot1.png")),
                shadowOf(picker).getResultIntent().getParcelableArrayListExtra("image_uris"));
    }

    @Test
    public void pickerKeepsTheSelectionWithinTheSessionLimits() {
        // Below the minimum (1): done only toasts.
        startPicker(null);
        picker.findViewById(R.id.lay_select_done).performClick();
        assertFalse(picker.isFinishing());
        assertEquals(picker.getString(R.string.msg_min_count), ShadowToast.getTextOfLatestToast());

        // At the maximum (1 x 2 cells) a third photo is refused.
        GridView grid = openAlbum(1);
        tapPhoto(grid, 0);
        tapPhoto(grid, 1);
        // Reset so the check at 464 sees only the toast from the third tap.
        ShadowToast.reset();
        tapPhoto(grid, 2);
        assertEquals(picker.getString(R.string.msg_max_count), ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(R.id.tv_selected_images));
        assertEquals(2, picker.selectedUris.size());

        // More than the maximum handed in: done toasts instead of returning them.
        startPicker(new ArrayList<>(Arrays.asList(Uri.parse("/a"), Uri.parse("/b"), Uri.parse("/c"))));
        assertEquals("3", text(R.id.tv_selected_images));
        assertEquals(View.GONE, picker.findViewById(R.id.selected_photos_empty).getVisibility());
        ShadowToast.reset();
        picker.findViewById(R.id.lay_select_done).performClick();
        assertFalse(picker.isFinishing());
        assertEquals(picker.getString(R.string.msg_max_count), ShadowToast.getTextOfLatestToast());
    }

    ImageEditorActivity editor;

    RecyclerView.ViewHolder filterRow(int position) {
        // Returns null for a row not yet bound, which is what startEditor waits on.
        return ((RecyclerView) editor.findViewById(R.id.rv_filter_thumb)).findViewHolderForAdapterPosition(position);
    }

    ImageEditorActivity startEditor(Bitmap picture) throws InterruptedException {
        BaseActivity.editorSourceBitmap = picture;
        // Cleared so tests can tell that a result exists only after a commit or done.
        BaseActivity.editorResultBitmap = null;
        editor = Robolectric.buildActivity(ImageEditorActivity.class).setup().get();
        // The editor must build all seven filters and bind row 1 before its thumbnails can be
        // read.
        waitFor(() -> editor.filterList.size() == 7 && filterRow(1) != null);
        return editor;
    }

    int preview(int x, int y) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.img_image_editor)).getDrawable()).getBitmap().getPixel(x, y);
    }

    static String label(RecyclerView.ViewHolder row) {
        return ((TextView) row.itemView.findViewById(R.id.filter_name)).getText().toString();
    }

    @Test
    public void editorPreviewsAFilterAndReturnsTheEditedPicture() throws Exception {
        // 41 x 41 puts the centre at (20, 20) and the corners at 0 and 40.
        Bitmap input = solid(41, 41, Color.rgb(100, 150, 200));
        startEditor(input);
        assertEquals("normal", label(filterRow(0)));
        assertEquals("bright", label(filterRow(1)));
        // The bright filter adds 40 to each channel: 100, 150, 200 becomes 140, 190, 240.
        assertEquals(Color.rgb(140, 190, 240), thumbnailPixel(1));
        assertEquals(ContextCompat.getColor(editor, R.color.filter_label_selected),
                ((TextView) filterRow(0).itemView.findViewById(R.id.filter_name)).getCurrentTextColor());

        filterRow(1).itemView.findViewById(R.id.thumbnail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.rgb(140, 190, 240), preview(20, 20));
        assertEquals(ContextCompat.getColor(editor, R.color.filter_label_selected),
                ((TextView) filterRow(1).itemView.findViewById(R.id.filter_name)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(editor, R.color.filter_label_normal),
                ((TextView) filterRow(0).itemView.findViewById(R.id.filter_name)).getCurrentTextColor());

        editor.findViewById(R.id.ll_ie_done).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(41, BaseActivity.editorResultBitmap.getWidth());
        assertEquals(Color.rgb(140, 190, 240), BaseActivity.editorResultBitmap.getPixel(0, 40));
        // The source bitmap is left untouched, so filters work on a copy.
        assertEquals(Color.rgb(100, 150, 200), input.getPixel(0, 40));
    }

    /** A finger drag of the slider to progress, released there. */
    void drag(int button, SeekBar bar, int progress) {
        // Opens the adjust bar, then the chosen slider, and idles so the bar is laid out before
        // its width is read.
        editor.findViewById(R.id.ll_ie_adjust).performClick();
        editor.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // The target x is the left padding plus the track width times progress over max.
        float y = bar.getHeight() / 2f, x = bar.getPaddingLeft() + width * progress / bar.getMax();
        // Starts at the end away from the target, so the MOVE actually changes the progress while
        // the finger is still down.
        float start = progress > bar.getMax() / 2 ? bar.getPaddingLeft() : bar.getWidth() - bar.getPaddingRight();
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y, 0));
        // No UP is sent here, so the slider stays mid-drag until release().
        assertEquals(progress, bar.getProgress());
    }

    void release(SeekBar bar) {
        long t = SystemClock.uptimeMillis();
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * bar.getProgress() / (float) bar.getMax();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void eachSliderMapsItsProgressPreviewsWhileDraggedAndCommitsOnRelease() throws Exception {
        startEditor(solid(41, 41, Color.rgb(100, 150, 200)));

        drag(R.id.ll_ie_brightness, editor.brightnessSeekBar, 130);
        // Progress 130 maps to brightness 30, progress minus the resting value of 100 seen at 583.
        assertEquals(30, editor.brightness);
        assertEquals(Color.rgb(130, 180, 230), preview(20, 20));
        // While dragging, only the preview changes; the result is written on release.
        assertNull(BaseActivity.editorResultBitmap);
        release(editor.brightnessSeekBar);
        assertEquals(Color.rgb(130, 180, 230), BaseActivity.editorResultBitmap.getPixel(20, 20));
        drag(R.id.ll_ie_brightness, editor.brightnessSeekBar, 130);
        // A second drag to 130 still gives 130, 180, 230, not 160, so brightness is applied once
        // from a base that does not already include it.
        assertEquals(Color.rgb(130, 180, 230), preview(20, 20));
        release(editor.brightnessSeekBar);

        drag(R.id.ll_ie_contrast, editor.contrastSeekBar, 10);
        // Progress 10 maps to contrast 2.0.
        assertEquals(2.0f, editor.contrast, 1e-4);
        // Stretching the brightened 130, 180, 230 around 128 by 2 gives 132, 232 and 332, which
        // clips to 255.
        assertEquals(Color.rgb(132, 232, 255), preview(20, 20));
        assertEquals(Color.rgb(130, 180, 230), BaseActivity.editorResultBitmap.getPixel(20, 20));
        release(editor.contrastSeekBar);
        assertEquals(Color.rgb(132, 232, 255), BaseActivity.editorResultBitmap.getPixel(20, 20));

        drag(R.id.ll_ie_saturation, editor.saturationSeekBar, 0);
        assertEquals(0f, editor.saturation, 1e-4);
        // Saturation 0 turns 132, 232, 255 grey; 205 matches 0.299*132 + 0.587*232 + 0.114*255 =
        // 204.7, rounded.
        assertEquals(Color.rgb(205, 205, 205), preview(20, 20));
        release(editor.saturationSeekBar);
        assertEquals(Color.rgb(205, 205, 205), BaseActivity.editorResultBitmap.getPixel(20, 20));

        drag(R.id.ll_ie_vignette, editor.vignetteSeekBar, 255);
        assertEquals(255, editor.vignette);
        // A full vignette leaves the centre as it was and turns the corners black.
        assertEquals(Color.rgb(205, 205, 205), preview(20, 20));
        assertEquals(Color.BLACK, preview(0, 0));
        release(editor.vignetteSeekBar);
        assertEquals(Color.BLACK, BaseActivity.editorResultBitmap.getPixel(40, 40));
        assertEquals(Color.rgb(205, 205, 205), BaseActivity.editorResultBitmap.getPixel(20, 20));

        // The adjust bar's cancel puts every slider and the picture back.
        editor.findViewById(R.id.ll_ie_adjust_cancel).performClick();
        assertEquals(100, editor.brightnessSeekBar.getProgress());
        assertEquals(0, editor.vignetteSeekBar.getProgress());
        assertEquals(Color.rgb(100, 150, 200), preview(40, 40));
        editor.findViewById(R.id.ll_ie_done).performClick();
        // After cancel, done returns the original colours rather than the last committed slider
        // result.
        assertEquals(Color.rgb(100, 150, 200), BaseActivity.editorResultBitmap.getPixel(40, 40));
    }

    /** 60 x 40: a red band 15 wide on the left, blue elsewhere. */
    static Bitmap banded() {
        Bitmap bitmap = solid(60, 40, Color.BLUE);
        for (int x = 0; x < 15; x++) for (int y = 0; y < 40; y++) bitmap.setPixel(x, y, Color.RED);
        return bitmap;
    }

    /** The left edge of a filter's thumbnail. */
    int thumbnailPixel(int row) {
        ImageView thumbnail = filterRow(row).itemView.findViewById(R.id.thumbnail);
        // Reading y 40 needs a thumbnail at least 41 px tall.
        return ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 40);
    }

    @Test
    public void cropToARatioAndTheEditorGoesOnFromIt() throws Exception {
        startEditor(banded());
        editor.findViewById(R.id.ll_ie_adjust).performClick();
        editor.findViewById(R.id.ll_ie_crop).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), next.getComponent().getClassName());

        CropActivity crop = Robolectric.buildActivity(CropActivity.class, next).setup().get();
        // A 3:4 frame on 60 x 40 is 30 x 40, centred at x 15 to 44, so the red band (x 0 to 14) is
        // cut away and pixel (0, 0) is blue.
        crop.findViewById(R.id.ll_crop_3_4).performClick();
        crop.findViewById(R.id.ll_crop_done).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(30, BaseActivity.croppedBitmap.getWidth());
        assertEquals(40, BaseActivity.croppedBitmap.getHeight());
        assertEquals(Color.BLUE, BaseActivity.croppedBitmap.getPixel(0, 0));
        // Until the crop result is delivered, the filter thumbnails still come from the uncropped
        // picture.
        assertEquals(Color.RED, thumbnailPixel(0));

        // Delivering the crop result makes the editor work on the 30-wide picture from here on.
        shadowOf(editor).receiveResult(next, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertEquals(30, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.img_image_editor)).getDrawable()).getBitmap().getWidth());
        editor.findViewById(R.id.ll_ie_filter).performClick();
        // Reopening the filter tab rebuilds the thumbnails, which turn blue once they are made
        // from the cropped picture.
        waitFor(() -> filterRow(0) != null && thumbnailPixel(0) == Color.BLUE);

        editor.findViewById(R.id.ll_ie_done).performClick();
        assertEquals(30, BaseActivity.editorResultBitmap.getWidth());
        assertEquals(Color.BLUE, BaseActivity.editorResultBitmap.getPixel(0, 20));
    }

    @Test
    public void aFilterPickedAfterACropWorksOnTheCroppedPicture() throws Exception {
        startEditor(banded());
        editor.findViewById(R.id.ll_ie_adjust).performClick();
        editor.findViewById(R.id.ll_ie_crop).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, next).setup().get();
        crop.findViewById(R.id.ll_crop_3_4).performClick();
        crop.findViewById(R.id.ll_crop_done).performClick();
        shadowOf(editor).receiveResult(next, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        editor.findViewById(R.id.ll_ie_filter).performClick();
        // Bright on pure blue gives 0 + 40, 0 + 40 and 255 + 40 clipped to 255, that is 40, 40,
        // 255.
        waitFor(() -> filterRow(1) != null && thumbnailPixel(1) == Color.rgb(40, 40, 255));

        filterRow(1).itemView.findViewById(R.id.thumbnail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.rgb(40, 40, 255), preview(0, 20));
        editor.findViewById(R.id.ll_ie_done).performClick();
        assertEquals(30, BaseActivity.editorResultBitmap.getWidth());
        assertEquals(Color.rgb(40, 40, 255), BaseActivity.editorResultBitmap.getPixel(0, 20));
    }

    @Test
    public void eachCropButtonCutsTheLargestCentredFrameOfItsRatio() {
        // Set once; each CropActivity built without an intent crops this picture.
        BaseActivity.editorSourceBitmap = banded();
        // Each ratio gets the largest frame that fits 60 x 40, rounded: 2:3 is 40 tall and 26.7,
        // so 27 wide; 9:16 is 22.5, so 23; 16:9 is 60 wide and 33.75, so 34 tall; 3:2 fills the
        // whole picture.
        int[][] expected = {
                {R.id.ll_crop_free, 60, 40}, {R.id.ll_crop_fit, 60, 40}, {R.id.ll_crop_square, 40, 40},
                {R.id.ll_crop_2_3, 27, 40}, {R.id.ll_crop_3_2, 60, 40}, {R.id.ll_crop_3_4, 30, 40},
                {R.id.ll_crop_4_3, 53, 40}, {R.id.ll_crop_4_5, 32, 40}, {R.id.ll_crop_5_4, 50, 40},
                {R.id.ll_crop_9_16, 23, 40}, {R.id.ll_crop_16_9, 60, 34}};
        // Mismatches are collected so one run reports every wrong button, not just the first.
        List<String> wrong = new ArrayList<>();
        for (int[] row : expected) {
            CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
            crop.findViewById(row[0]).performClick();
            crop.findViewById(R.id.ll_crop_done).performClick();
            Bitmap cut = BaseActivity.croppedBitmap;
            // Centred: the frame's left edge lies as far from the picture's left as its right from the right.
            int left = (60 - cut.getWidth()) / 2;
            if (cut.getWidth() != row[1] || cut.getHeight() != row[2]
                    || cut.getPixel(0, 0) != BaseActivity.editorSourceBitmap.getPixel(left, (40 - row[2]) / 2)) {
                wrong.add(crop.getResources().getResourceEntryName(row[0]) + " " + cut.getWidth() + "x" + cut.getHeight());
            }
        }
        assertEquals(new ArrayList<String>(), wrong);
    }
}
