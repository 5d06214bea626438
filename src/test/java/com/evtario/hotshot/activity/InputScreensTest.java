/*
 * Drives the text input, sticker picker and free-draw screens under Robolectric with native
 * graphics. Each test feeds the activity taps and touch streams and reads back the result code and
 * extras it finishes with. Every helper that simulates input then calls frames(), so work posted
 * to the paused main looper runs before the next assertion. The sticker test needs BackendServer
 * started and the stub JSON file readable from the working directory. The free-draw test passes
 * bitmaps through BaseActivity's static fields, which it must set before the activity is built.
 */
package com.evtario.hotshot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.evtario.hotshot.R;
import com.evtario.hotshot.utility.TypefaceCache;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import app.base.BaseActivity;
import backend.BackendServer;

/**
 * The editor's three input screens: text input, sticker picker and free draw.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InputScreensTest {

    static void frames() {
        // idleFor moves the looper clock forward 100 ms and runs every task due in that window,
        // including delayed posts that a plain idle() would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger tap on the row at position, as RecyclerTouchListener's detector sees it. */
    static void tap(RecyclerView list, int position) {
        // findViewByPosition returns null for a position that is not laid out, so only rows
        // already on screen can be tapped; aiming at the centre keeps both events inside the row.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // DOWN and UP share one point and are 50 ms apart, well under the platform long-press
        // timeout, so a gesture detector reads them as a single tap.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        frames();
    }

    static AlertDialog prompt() {
        // This is the last dialog shown in the test, so after the prompt is reopened it returns
        // the new dialog, not the first one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static int rowColor(TextInputActivity activity, int position) {
        ListView list = activity.findViewById(R.id.list_font);
        // Asks the adapter for a fresh row instead of reading an on-screen child, so the colour
        // reflects the adapter's current selection even before the ListView lays out again.
        View row = list.getAdapter().getView(position, null, list);
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void textInputReturnsTextFontAndColours() {
        // The "text" extra is what the prompt opens with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextInputActivity.class).putExtra("text", "Hi");
        TextInputActivity activity = Robolectric.buildActivity(TextInputActivity.class, intent).setup().get();
        frames();
        EditText field = activity.findViewById(R.id.edt_text);

        // The prompt opens prefilled; OK puts its text in the field.
        EditText typed = prompt().findViewById(R.id.edt_text_input);
        assertEquals("Hi", typed.getText().toString());
        typed.setText("Hello");
        prompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames();
        assertEquals("Hello", field.getText().toString());

        // Font 1 is marked at the start; picking font 3 moves the mark and the field's face.
        int white = activity.getResources().getColor(R.color.white);
        assertEquals(white, rowColor(activity, 1));
        ListView fonts = activity.findViewById(R.id.list_font);
        // getChildAt(3) is the fourth visible row, which equals adapter position 3 only while the
        // list is unscrolled.
        fonts.performItemClick(fonts.getChildAt(3), 3, 3);
        assertEquals(white, rowColor(activity, 3));
        assertTrue(rowColor(activity, 1) != white);
        // assertSame holds only if TypefaceCache hands back the same instance for the same file
        // name, so the field's face must come from that cache.
        assertSame(TypefaceCache.getTypeface(activity, "new_font_3.ttf"), field.getTypeface());

        String[] colors = activity.getResources().getStringArray(R.array.colors);
        RecyclerView grid = activity.findViewById(R.id.rv_text_color_grid);
        // The text-colour tab and the background tab at 117 share the one grid, so which colour a
        // tap sets depends on the tab pressed last.
        activity.findViewById(R.id.lay_show_text_color).performClick();
        frames();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_text_colors_grid).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_font).getVisibility());
        tap(grid, 5);
        assertEquals(Color.parseColor(colors[5]), field.getCurrentTextColor());
        // Yellow text reads best on black.
        assertEquals(Color.BLACK, ((ColorDrawable) activity.findViewById(R.id.lay_parent).getBackground()).getColor());

        activity.findViewById(R.id.lay_show__bg_color).performClick();
        frames();
        tap(grid, 8);
        assertEquals(Color.parseColor(colors[8]), ((ColorDrawable) field.getBackground()).getColor());
        // The text colour survives the background pick, so the two tabs write to separate targets.
        assertEquals(Color.parseColor(colors[5]), field.getCurrentTextColor());

        activity.findViewById(R.id.lay_show_done).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Hello", result.getStringExtra("text"));
        assertEquals("new_font_3.ttf", result.getStringExtra("typeface"));
        assertEquals(Color.parseColor(colors[5]), result.getIntExtra("textcolor", 0));
        assertEquals(Color.parseColor(colors[8]), result.getIntExtra("textbgcolor", 0));
        // The -1 default tells a missing extra apart from a real 0.
        assertEquals(0, result.getIntExtra("fonttype", -1));
    }

    @Test
    public void emptyTextCancelReopenAndBackgroundReset() {
        // No extras, so the prompt starts with no text.
        TextInputActivity activity = Robolectric.buildActivity(TextInputActivity.class).setup().get();
        frames();
        EditText field = activity.findViewById(R.id.edt_text);

        // Cancel keeps the field as it was: empty.
        prompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        frames();
        assertEquals("", field.getText().toString());

        // Tapping the field opens the prompt again with the field's text.
        field.setText("Again");
        field.performClick();
        frames();
        EditText typed = prompt().findViewById(R.id.edt_text_input);
        assertEquals("Again", typed.getText().toString());
        typed.setText("");
        // Confirming an empty prompt is allowed and later returns "" rather than null.
        prompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames();

        // A picked background colour is taken off again by the first tab.
        activity.findViewById(R.id.lay_show__bg_color).performClick();
        frames();
        tap((RecyclerView) activity.findViewById(R.id.rv_text_color_grid), 2);
        // lay_show_key is the tab that clears the background picked at 158.
        activity.findViewById(R.id.lay_show_key).performClick();
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) field.getBackground()).getColor());

        activity.findViewById(R.id.lay_show_done).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("", result.getStringExtra("text"));
        // These are the defaults when nothing was chosen: font 1, black text, no background.
        assertEquals("new_font_1.ttf", result.getStringExtra("typeface"));
        assertEquals(Color.BLACK, result.getIntExtra("textcolor", 0));
        // The default of 1 keeps an absent extra from passing, since TRANSPARENT is 0.
        assertEquals(Color.TRANSPARENT, result.getIntExtra("textbgcolor", 1));

        // The font panel's close button leaves without a result.
        TextInputActivity closed = Robolectric.buildActivity(TextInputActivity.class).setup().get();
        closed.findViewById(R.id.lay_font_back).performClick();
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
    }

    @Test
    public void stickerPickerListsServerStickersAndReturnsTheTappedOne() throws Exception {
        BackendServer.start();
        StickerPickerActivity activity = Robolectric.buildActivity(StickerPickerActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_sticker_picker);
        // Polls for up to 20 s of wall time; the real sleep lets background loading threads
        // progress, and frames() then delivers their posted results on the paused main looper. The
        // loop ends once an adapter is set, rows exist and the first progress_image found is
        // hidden.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && (grid.getAdapter() == null || grid.getChildCount() == 0
                || activity.findViewById(R.id.progress_image).getVisibility() == View.VISIBLE)) {
            Thread.sleep(50);
            frames();
        }
        // Reads the same stub file the backend serves, so stickerUrls must match it in count and
        // order.
        JSONArray served = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend-data.json")), "UTF-8"))
                .getJSONArray("stickers");
        assertEquals(served.length(), activity.stickerUrls.size());
        for (int i = 0; i < served.length(); i++) assertEquals(served.getString(i), activity.stickerUrls.get(i));
        // The first row's image arrived through Glide, which hid its spinner.
        View firstRow = grid.getLayoutManager().findViewByPosition(0);
        assertEquals(View.GONE, firstRow.findViewById(R.id.progress_image).getVisibility());

        tap(grid, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The tapped row's URL comes back under "stickerpath".
        assertEquals(activity.stickerUrls.get(1), shadowOf(activity).getResultIntent().getStringExtra("stickerpath"));
    }

    @Test
    public void stickerPickerWithoutConnectionOnlyToasts() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity see no connection before it is created.
        shadowOf(manager).setActiveNetworkInfo(null);
        StickerPickerActivity activity = Robolectric.buildActivity(StickerPickerActivity.class).setup().get();
        frames();
        assertEquals("No internet connection found", ShadowToast.getTextOfLatestToast());
        // With no connection the list never gets an adapter.
        assertNull(((RecyclerView) activity.findViewById(R.id.rv_sticker_picker)).getAdapter());
    }

    @Test
    public void freeDrawHandsOnAStrokeInTheChosenColourAndWidth() {
        Bitmap captured = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        captured.eraseColor(Color.BLUE);
        BaseActivity.capturedBitmap = captured;
        // Cleared first so the assertNotNull at 223 proves the activity created the drawing bitmap
        // itself.
        BaseActivity.drawingBitmap = null;
        FreeDrawActivity activity = Robolectric.buildActivity(FreeDrawActivity.class).setup().get();
        frames();
        View drawView = activity.findViewById(R.id.free_draw_view);
        // The captured canvas is shown behind the drawing.
        assertSame(captured, ((BitmapDrawable) drawView.getBackground()).getBitmap());
        assertNotNull(BaseActivity.drawingBitmap);

        tap((RecyclerView) activity.findViewById(R.id.rv_free_draw_colors), 2);
        ((SeekBar) activity.findViewById(R.id.sb_free_draw_width)).setProgress(9);
        long t = SystemClock.uptimeMillis();
        // A horizontal stroke along y 50 from x 20 to x 120; (70, 50) is the MOVE point and the
        // middle of the line.
        drawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 50, 0));
        drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 70, 50, 0));
        drawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 120, 50, 0));

        Bitmap picture = BaseActivity.drawingBitmap;
        // The drawing has the captured canvas's shape, so the editor lays it over the canvas unbent.
        assertEquals(picture.getWidth(), picture.getHeight());
        int red = Color.parseColor(activity.getResources().getStringArray(R.array.colors)[2]);
        // For example, at density 1 the stroke is 10 px wide and covers y 45 to 55: y 54 must be
        // red and y 57 clear.
        float width = 10 * activity.getResources().getDisplayMetrics().density;
        assertEquals(red, picture.getPixel(70, 50));
        assertEquals(red, picture.getPixel(70, Math.round(50 + width / 2 - 1)));
        // Outside the stroke the picture stays clear: the captured canvas is not in it.
        assertEquals(Color.TRANSPARENT, picture.getPixel(70, Math.round(50 + width / 2 + 2)));
        assertEquals(Color.TRANSPARENT, picture.getPixel(160, 150));

        activity.findViewById(R.id.ll_free_draw_done).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
