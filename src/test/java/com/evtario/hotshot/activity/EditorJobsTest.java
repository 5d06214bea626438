/*
 * Drives the free-style editor under Robolectric with native graphics and checks the overlays,
 * backgrounds and bars it ends up with. Each test clicks a toolbar view, then calls next to pop
 * the started intent and check its target class and request code. It then calls receive to deliver
 * a result and idle the main looper so the posted work runs. Overlays are read from the editor's
 * viewsOnImage list, whose last entry top takes as the newest. Static bitmaps on BaseActivity
 * carry pictures between screens, so setUp clears capturedBitmap before each editor is built.
 */
package com.evtario.hotshot.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtario.hotshot.R;
import com.evtario.hotshot.customviews.overlay.EditableImageView;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.base.BaseActivity;
import backend.BackendServer;

/**
 * The free-style editor's jobs, run through the real editor; the other screens' results are fed
 * back as activity results with the extras the editor reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsTest {
    /**
     * Opaque colour for the solid test images, so pixels from captured canvases can be compared
     * with it exactly.
     */
    private static final int GREEN = 0xFF00C853;
    /**
     * A fresh editor per test; the tests read its package-visible fields such as contentLayout,
     * viewsOnImage and the bars directly.
     */
    private FreeStyleEditorActivity editor;

    @Before
    public void setUp() {
        // Cleared so a bitmap left by an earlier test cannot satisfy the capture asserts in the
        // draw and done tests.
        BaseActivity.capturedBitmap = null;
        // setup() takes the activity through create, start and resume, so its layout exists before
        // any test reads sizes from it.
        editor = Robolectric.buildActivity(FreeStyleEditorActivity.class).setup().get();
        idle();
    }

    @Test
    public void addImageAsksThePermissionsAndAddsTheFirstPickedImageTurnedByItsExif() throws Exception {
        int side = editor.screenWidth;
        Bitmap photo = Bitmap.createBitmap(side * 4, side * 2, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Fills the right half with blue, from column 2·side on: with side 320 the image is 1280
        // by 640 and columns 640 to 1279 are blue.
        photo.setPixels(blue(side * 2 * side * 2), 0, side * 2, side * 2, 0, side * 2, side * 2);
        File file = save(photo, Bitmap.CompressFormat.JPEG, "photo.jpg");
        ExifInterface exif = new ExifInterface(file.getPath());
        // Tags the JPEG as rotated 90°, so the editor must turn it on load for the later pixel
        // asserts to hold.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        click(R.id.ll_fs_add_image);
        Intent dexter = shadowOf(editor.getApplication()).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        // The permissions are granted before the permission activity is built, so it reports them
        // granted and the editor goes on to start the image picker.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        idle();

        // MODE_ONE is the request code for the picker; picked puts a one-item URI list in
        // image_uris.
        receive(next(ImagePickerActivity.class, BaseActivity.MODE_ONE), Activity.RESULT_OK, picked(file));
        EditableImageView image = top();
        assertEquals("IMAGE", image.getTag());
        // Sampled to the screen width, then turned a quarter clockwise: the red left half is on top.
        assertEquals(side, image.getBitmap().getWidth());
        assertEquals(side * 2, image.getBitmap().getHeight());
        // With side 320, the 1280 by 640 photo ends 320 by 640, so (160,160) is red and (160,480)
        // is blue; thresholds rather than exact colours allow for JPEG compression.
        assertTrue(Color.red(image.getBitmap().getPixel(side / 2, side / 2)) > 200);
        assertTrue(Color.blue(image.getBitmap().getPixel(side / 2, side * 3 / 2)) > 200);
    }

    @Test
    public void addTextDrawsATextOverlayThatReopensTheInputAndEmptyTextAddsNothing() {
        click(R.id.ll_fs_add_text);
        // text() gives black text on a yellow background; MODE_THREE is the request code of the
        // text screen.
        receive(next(TextInputActivity.class, BaseActivity.MODE_THREE), Activity.RESULT_OK, text("Hi"));
        EditableImageView overlay = top();
        // The tag joins the kind and the text with a comma, and the later tap reads the text back
        // from it.
        assertEquals("TEXT,Hi", overlay.getTag());
        // A corner pixel shows the text background colour that the result asked for.
        assertEquals(Color.YELLOW, overlay.getBitmap().getPixel(1, 1));

        // New overlays start at the canvas centre, so this tap hits the overlay; it reopens the
        // input with the current text and lifts the overlay off the canvas meanwhile.
        tapAt(editor.contentLayout, cx(), cy());
        IntentForResult reopened = next(TextInputActivity.class, BaseActivity.MODE_THREE);
        assertEquals("Hi", reopened.intent.getStringExtra("text"));
        assertNull(overlay.getParent());
        // Cancelled, the overlay comes back.
        receive(reopened, Activity.RESULT_CANCELED, null);
        assertSame(editor.contentLayout, overlay.getParent());
        assertEquals(Arrays.asList((View) overlay), editor.viewsOnImage);

        // An empty text from the reopened input removes the overlay from both the layout and
        // viewsOnImage instead of adding a blank one.
        tapAt(editor.contentLayout, cx(), cy());
        receive(next(TextInputActivity.class, BaseActivity.MODE_THREE), Activity.RESULT_OK, text(""));
        assertEquals(0, editor.contentLayout.getChildCount());
        assertTrue(editor.viewsOnImage.isEmpty());
    }

    @Test
    public void addStickerDownloadsThePickedUrlAndWithoutAConnectionOnlyToasts() {
        // Starts the backend that the sticker download is requested from.
        BackendServer.start();
        String url = "http://server.example/img/sticker-star-fdd835.png";
        ConnectivityManager manager = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored after the offline half of the test.
        android.net.NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network the editor only shows a toast and adds no overlay.
        shadowOf(manager).setActiveNetworkInfo(null);
        click(R.id.ll_fs_add_sticker);
        receive(next(StickerPickerActivity.class, BaseActivity.MODE_TWO), Activity.RESULT_OK, new Intent().putExtra("stickerpath", url));
        assertEquals("No internet connection found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, editor.viewsOnImage.size());

        shadowOf(manager).setActiveNetworkInfo(network);
        click(R.id.ll_fs_add_sticker);
        receive(next(StickerPickerActivity.class, BaseActivity.MODE_TWO), Activity.RESULT_OK, new Intent().putExtra("stickerpath", url));
        // The download finishes off the main thread, so the loop sleeps and idles the looper until
        // a sticker appears or ten seconds pass; top then throws if the list is still empty.
        long deadline = System.currentTimeMillis() + 10000;
        while (editor.viewsOnImage.isEmpty() && System.currentTimeMillis() < deadline) {
            SystemClock.sleep(20);
            idle();
        }
        EditableImageView sticker = top();
        assertEquals("STICKER", sticker.getTag());
        assertEquals(0xFFFDD835, sticker.getBitmap().getPixel(80, 80));
    }

    @Test
    public void drawCapturesTheCanvasForTheDrawScreenAndAddsItsPictureAsADrawOverlay() {
        // Clicking draw first captures the canvas into capturedBitmap at the canvas width, then
        // starts the draw screen with MODE_FOUR.
        click(R.id.ll_fs_add_draw);
        assertEquals(editor.contentLayout.getWidth(), BaseActivity.capturedBitmap.getWidth());
        IntentForResult draw = next(FreeDrawActivity.class, BaseActivity.MODE_FOUR);
        // FreeDrawCanvasListener hands the drawing on in drawingBitmap.
        BaseActivity.drawingBitmap = solid(50, 50, Color.BLUE);
        receive(draw, Activity.RESULT_OK, new Intent());
        assertEquals("DRAW", top().getTag());
        // The overlay shows the very bitmap left in drawingBitmap, not a copy.
        assertSame(BaseActivity.drawingBitmap, top().getBitmap());
    }

    @Test
    public void backgroundBarFillsTheCanvasWithAColourOrAPackTexture() {
        click(R.id.ll_fs_add_background);
        assertEquals(View.VISIBLE, editor.backgroundBar.getVisibility());
        // Item 0 of the thumb list opens the colour list, and item 2 there sets a ColorDrawable
        // parsed from the third entry of R.array.colors.
        tapItem(editor.thumbRecycler, 0);
        assertEquals(View.VISIBLE, editor.colorRecycler.getVisibility());
        tapItem(editor.colorRecycler, 2);
        int colour = Color.parseColor(editor.getResources().getStringArray(R.array.colors)[2]);
        assertEquals(colour, ((ColorDrawable) editor.contentLayout.getBackground()).getColor());

        // Item 2 of the thumb list loads a texture pack: its three asset paths fill texture_names,
        // and item 1 of the background list becomes a BitmapDrawable background.
        tapItem(editor.thumbRecycler, 2);
        String pack = "backgrounds/background_pack_1/";
        assertEquals(Arrays.asList(pack + "texture_1.png", pack + "texture_2.png", pack + "texture_3.png"), editor.texture_names);
        tapItem(editor.backgroundRecycler, 1);
        Bitmap texture = ((BitmapDrawable) editor.contentLayout.getBackground()).getBitmap();
        assertEquals(0xFF1B5E20, texture.getPixel(0, 0));
    }

    @Test
    public void editBarDuplicatesMovesBringsToFrontAndDeletes() throws Exception {
        EditableImageView first = addImage(solid(100, 60, GREEN));
        // Tapping the overlay at the centre selects it and shows the edit bar.
        tapAt(editor.contentLayout, cx(), cy());
        assertEquals(View.VISIBLE, editor.imageEditBar.getVisibility());

        click(R.id.ll_fs_duplicate_image);
        assertEquals(2, editor.contentLayout.getChildCount());
        // Bordering the copy recycles its bitmap; the original must still draw.
        click(R.id.ll_fs_border);
        EditableImageView copy = top();
        // The drag starts on the copy, the topmost overlay at the centre, and moves it 80 px
        // right; the capture is then sampled at the copy's new centre.
        drag(editor.contentLayout, cx(), cy(), 80);
        assertEquals(GREEN, editor.captureLayout(editor.contentLayout).getPixel((int) cx() + 80, (int) cy()));

        // With the copy moved away, a tap at the centre reaches the original.
        tapAt(editor.contentLayout, cx(), cy());
        assertSame(first, editor.selectedOverlay);
        // Bring-to-front moves the selected original to the last index of both the layout and
        // viewsOnImage, which keep the same order.
        click(R.id.ll_fs_top_image);
        assertSame(first, editor.contentLayout.getChildAt(1));
        assertSame(first, editor.viewsOnImage.get(1));

        click(R.id.ll_fs_delete);
        assertEquals(Arrays.asList((View) copy), editor.viewsOnImage);
        assertNull(first.getParent());
        // The copy's corner deletes it, and the lift of that tap selects nothing.
        tapAt(editor.contentLayout, cx() + 80, cy());
        // The bordered copy is 110 px wide, so its top-right corner lies 55 px right of and 35 px
        // above its centre at (cx+80, cy), which is (cx+135, cy−35).
        tapAt(editor.contentLayout, cx() + 135, cy() - 35);
        assertTrue(editor.viewsOnImage.isEmpty());
        assertEquals(View.GONE, editor.imageEditBar.getVisibility());
    }

    @Test
    public void editBarBordersSetsAsBackgroundAndSendsToTheEffectScreen() throws Exception {
        EditableImageView image = addImage(solid(100, 60, GREEN));
        click(R.id.ll_fs_border);
        EditableImageView bordered = top();
        // The border adds 5 px on each side, so 100 becomes 110, and x = 2 at half height falls
        // inside the white border.
        assertEquals(110, bordered.getBitmap().getWidth());
        assertEquals(Color.WHITE, bordered.getBitmap().getPixel(2, 30));
        // Bordering swaps in a new overlay view rather than changing the old one in place.
        assertNull(image.getParent());

        // Sending to the effect screen hands the bitmap over in editorSourceBitmap and takes the
        // overlay off the canvas until a result comes back.
        click(R.id.ll_fs_effect_image);
        assertSame(bordered.getBitmap(), BaseActivity.editorSourceBitmap);
        IntentForResult effect = next(ImageEditorActivity.class, BaseActivity.MODE_FIVE);
        assertEquals(0, editor.contentLayout.getChildCount());
        // Backing out of the effect screen puts the picture back.
        receive(effect, Activity.RESULT_CANCELED, null);
        assertSame(editor.contentLayout, bordered.getParent());
        assertEquals(Arrays.asList((View) bordered), editor.viewsOnImage);
        click(R.id.ll_fs_effect_image);
        effect = next(ImageEditorActivity.class, BaseActivity.MODE_FIVE);
        // The effect screen's picture comes back in editorResultBitmap, not in the result intent.
        BaseActivity.editorResultBitmap = solid(40, 40, Color.MAGENTA);
        receive(effect, Activity.RESULT_OK, new Intent());
        assertSame(BaseActivity.editorResultBitmap, top().getBitmap());

        // Set-as-background moves the selected overlay's bitmap into the canvas background and
        // removes the overlay.
        click(R.id.ll_fs_set_background);
        assertSame(BaseActivity.editorResultBitmap, ((BitmapDrawable) editor.contentLayout.getBackground()).getBitmap());
        assertEquals(0, editor.contentLayout.getChildCount());
    }

    @Test
    public void canvasSizesChangeTheCanvasRatio() {
        click(R.id.ll_size);
        assertEquals(View.VISIBLE, editor.sizeBar.getVisibility());
        int width = editor.sizeLayout.getWidth();
        // 2:3 makes the height 3/2 of the width: a 400 px wide canvas becomes 600 px tall, rounded
        // down by integer division.
        click(R.id.ll_2_3_size);
        assertEquals(width * 3 / 2, editor.sizeLayout.getHeight());
        click(R.id.ll_sqaure_size);
        assertEquals(width, editor.sizeLayout.getHeight());
        click(R.id.ll_full_size);
        // 6/4 equals 3/2 exactly, so full size gives the same height as 2:3, here with a 16 px
        // left margin on the content layout.
        assertEquals(width * 6 / 4, editor.sizeLayout.getHeight());
        assertEquals(16, ((ViewGroup.MarginLayoutParams) editor.contentLayout.getLayoutParams()).leftMargin);
    }

    @Test
    public void tappingTheEmptyCanvasHidesTheBarsAndEndsEditModeEvenAfterASwipe() throws Exception {
        addImage(solid(100, 60, GREEN));
        tapAt(editor.contentLayout, cx(), cy());
        assertEquals(View.VISIBLE, editor.imageEditBar.getVisibility());
        // While the overlay is selected, its edit frame at the bitmap's left edge stops that pixel
        // from reading plain green.
        assertNotEquals(GREEN, framePixel(editor.captureLayout(editor.contentLayout)));
        // A drag that starts on empty canvas at (5,5) keeps the selection and the edit bar.
        drag(editor.contentLayout, 5, 5, 80);
        assertEquals(View.VISIBLE, editor.imageEditBar.getVisibility());

        // A plain tap on empty canvas hides the edit bar and the option bubble and drops the
        // frame, so the edge pixel reads green again.
        tapAt(editor.contentLayout, 5, 5);
        assertEquals(View.GONE, editor.imageEditBar.getVisibility());
        assertEquals(View.GONE, editor.optionBubble.getVisibility());
        assertEquals(GREEN, framePixel(editor.captureLayout(editor.contentLayout)));
    }

    @Test
    public void doneCapturesTheCanvasWithoutTheEditFrameAndOpensAfterSave() throws Exception {
        addImage(solid(100, 60, GREEN));
        // Done captures the canvas at the layout's height and starts the after-save screen; a
        // green edge pixel shows no frame in the capture, and (2,2) shows the white canvas.
        click(R.id.ll_fs_done);
        Intent afterSave = shadowOf(editor).getNextStartedActivity();
        assertEquals(AfterSaveActivity.class.getName(), afterSave.getComponent().getClassName());
        assertEquals(editor.contentLayout.getHeight(), BaseActivity.capturedBitmap.getHeight());
        assertEquals(GREEN, framePixel(BaseActivity.capturedBitmap));
        assertEquals(Color.WHITE, BaseActivity.capturedBitmap.getPixel(2, 2));
    }

    @Test
    public void textTagKeepsTheTokenAfterTextOnly() {
        click(R.id.ll_fs_add_text);
        // The tag is split on commas and only the token after the kind is read back, so "a,b"
        // reopens as "a".
        receive(next(TextInputActivity.class, BaseActivity.MODE_THREE), Activity.RESULT_OK, text("a,b"));
        tapAt(editor.contentLayout, cx(), cy());
        assertEquals("a", next(TextInputActivity.class, BaseActivity.MODE_THREE).intent.getStringExtra("text"));
    }

    @Test
    public void cancelledPickerAddsNothing() {
        // Started by hand, because in the app the picker is started from the permission flow.
        editor.startActivityForResult(new Intent(editor, ImagePickerActivity.class), BaseActivity.MODE_ONE);
        receive(next(ImagePickerActivity.class, BaseActivity.MODE_ONE), Activity.RESULT_CANCELED, null);
        assertEquals(0, editor.contentLayout.getChildCount());
    }

    @Test
    public void borderIsAppliedOnce() throws Exception {
        // A second border click on an already bordered overlay keeps the same view, still 110 px
        // wide, as the only child.
        addImage(solid(100, 60, GREEN));
        click(R.id.ll_fs_border);
        EditableImageView bordered = top();
        click(R.id.ll_fs_border);
        assertSame(bordered, top());
        assertEquals(110, top().getBitmap().getWidth());
        assertEquals(1, editor.contentLayout.getChildCount());
    }

    // --- helpers ---

    private void idle() {
        // Runs everything posted to the paused main looper, so the callbacks from clicks, results
        // and touches finish before the asserts.
        shadowOf(getMainLooper()).idle();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    private IntentForResult next(Class<?> screen, int requestCode) {
        // Each call takes one intent off the queue, so the started screens must be read in the
        // order they started.
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    private void receive(IntentForResult started, int resultCode, Intent data) {
        // Delivers the result as if the started screen had finished, then idles so the editor's
        // handling completes.
        shadowOf(editor).receiveResult(started.intent, resultCode, data);
        idle();
    }

    private EditableImageView top() {
        // The newest overlay is last in viewsOnImage; this throws when the list is empty.
        return (EditableImageView) editor.viewsOnImage.get(editor.viewsOnImage.size() - 1);
    }

    /** Adds an image overlay through the picker's result, as the permission listener starts it. */
    private EditableImageView addImage(Bitmap bitmap) throws Exception {
        // nanoTime gives each call its own file name in the cache folder.
        File file = save(bitmap, Bitmap.CompressFormat.PNG, "pick" + System.nanoTime() + ".png");
        editor.startActivityForResult(new Intent(editor, ImagePickerActivity.class), BaseActivity.MODE_ONE);
        receive(next(ImagePickerActivity.class, BaseActivity.MODE_ONE), Activity.RESULT_OK, picked(file));
        return top();
    }

    private static Intent picked(File file) {
        // Uri.parse of a bare path gives a URI with no scheme whose path is the file path.
        return new Intent().putParcelableArrayListExtra("image_uris", new ArrayList<>(Arrays.asList(Uri.parse(file.getPath()))));
    }

    private static Intent text(String text) {
        // The extras the editor reads back from the text screen, with the first font and its type
        // 0.
        return new Intent().putExtra("text", text).putExtra("typeface", "new_font_0.ttf")
                .putExtra("textcolor", Color.BLACK).putExtra("textbgcolor", Color.YELLOW).putExtra("fonttype", 0);
    }

    private File save(Bitmap bitmap, Bitmap.CompressFormat format, String name) throws Exception {
        File file = new File(editor.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the JPEG near its colours; PNG ignores the value.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    private static Bitmap solid(int width, int height, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    private static int[] blue(int count) {
        int[] pixels = new int[count];
        Arrays.fill(pixels, Color.BLUE);
        return pixels;
    }

    /** The canvas centre, where a new overlay's bitmap starts. */
    private float cx() {
        return editor.contentLayout.getWidth() / 2f;
    }

    private float cy() {
        return editor.contentLayout.getHeight() / 2f;
    }

    /** The left edge of a centred 100 by 60 bitmap, where the edit frame is drawn. */
    private int framePixel(Bitmap canvas) {
        return canvas.getPixel((canvas.getWidth() - 100) / 2, canvas.getHeight() / 2);
    }

    private void tapAt(View view, float x, float y) {
        // Down and up come 50 ms apart at one point, so the gesture reads as a tap and not as a
        // long press.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private void drag(View view, float x, float y, float dx) {
        // Moves of dx/2 and then dx, e.g. 40 and 80 px, before lifting at the end point, so the
        // gesture reads as a drag.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    private void tapItem(RecyclerView list, int position) {
        // Idles first so the list lays out its items, because findViewByPosition returns null for
        // an item that is not laid out.
        idle();
        View item = list.getLayoutManager().findViewByPosition(position);
        tapAt(list, (item.getLeft() + item.getRight()) / 2f, (item.getTop() + item.getBottom()) / 2f);
    }
}
