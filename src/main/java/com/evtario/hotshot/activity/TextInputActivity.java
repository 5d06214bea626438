/*
 * Lets the user enter text and style it, then returns the result to the caller. onCreate builds 14
 * font file names, selects the second one, wires the views and listeners, and opens a dialog
 * prefilled with the "text" extra. Tab listeners switch between the font list and a colour grid.
 * The shared colorMode flag decides whether a colour pick styles the text or its background.
 * TextInputDoneListener puts the text, typeface name and colours into the result intent.
 */
package com.evtario.hotshot.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtario.hotshot.R;
import com.evtario.hotshot.utility.GridSpacingDecoration;
import com.evtario.hotshot.utility.TypefaceCache;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.ColorPickerAdapter;
import app.ui.adapters.FontAdapter;
import app.base.BaseActivity;

public class TextInputActivity extends BaseActivity {

    /**
     * textColor and bgColor start as black and transparent and are updated by
     * TextColorSelectListener; both are returned as extras.
     */
    int textColor = Color.BLACK;
    int bgColor = Color.TRANSPARENT;
    int fontType = 0;

    /**
     * True while the text-colour tab is active, so a grid pick colours the text; false after the
     * background tab.
     */
    boolean colorMode = true;
    String typefaceName;
    Context context;

    LinearLayout keyLayout;
    LinearLayout textColorLayout;
    LinearLayout fontLayout;
    LinearLayout doneLayout;
    LinearLayout bgColorLayout;
    LinearLayout fontPanel;
    LinearLayout parentLayout;

    String initialText;
    LinearLayout fontBackLayout;
    LinearLayout fontStoreLayout;
    LinearLayout colorPanel;
    EditText textField;
    ListView fontList;

    RecyclerView colorGrid;

    /**
     * Colour resource IDs for tab backgrounds: selectedBg marks the active tab and defaultBg marks
     * every other tab.
     */
    int defaultBg = R.color.main_bg;
    int selectedBg = R.color.white;

    Typeface typeface;
    FontAdapter fontAdapter;

    /**
     * fontFlags runs in parallel with fontNames; a 1 marks the chosen font in the adapter.
     */
    List<String> fontNames = new ArrayList<>();
    List<Integer> fontFlags = new ArrayList<>();

    public ArrayList<Integer> colors = new ArrayList();


    // Black or white, whichever reads better on the given colour by its weighted brightness
    public static int getContrastColor(int colorIntValue) {
        int red = Color.red(colorIntValue);
        int green = Color.green(colorIntValue);
        int blue = Color.blue(colorIntValue);
        // Weighted brightness: white (255,255,255) gives 255, above 186, so black; pure red gives
        // about 76, so white.
        double y = red * 0.299 + (green * 0.587 + blue * 0.114);
        return y > 186 ? Color.BLACK : Color.WHITE;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_textinput);
        context = this;

        // Must run before typefaceName is read and before initViews, which applies that typeface
        // to textField.
        loadFontNames();
        typefaceName = fontNames.get(1);

        initViews();
        setListeners();

        // The adapter keeps the same fontFlags list, so the clear and refill below are what it
        // displays once notified.
        fontAdapter = new FontAdapter(this, fontNames, fontFlags);
        fontList.setAdapter(fontAdapter);
        fontFlags.clear();
        populateFontFlags();
        // Fills 14 zeros, then marks index 1, matching typefaceName so the selected font is
        // highlighted.
        fontFlags.set(1, 1);
        fontAdapter.notifyDataSetChanged();

        Intent intent = getIntent();
        initialText = intent.getStringExtra("text");
        textField.setText(initialText);

        // The font tab starts highlighted with its panel shown, and the colour grid hidden.
        fontLayout.setBackgroundResource(selectedBg);
        textColorLayout.setBackgroundResource(defaultBg);
        bgColorLayout.setBackgroundResource(defaultBg);
        keyLayout.setBackgroundResource(defaultBg);
        fontPanel.setVisibility(View.VISIBLE);
        colorPanel.setVisibility(View.GONE);
        showInputDialog();
    }

    /**
     * Expects context to be set already; it is used for the typeface and the colour grid.
     */
    private void initViews() {
        textField = (EditText) findViewById(R.id.edt_text);
        textField.setCursorVisible(true);
        textField.setTypeface(TypefaceCache.getTypeface(context, typefaceName));
        keyLayout = (LinearLayout) findViewById(R.id.lay_show_key);
        textColorLayout = (LinearLayout) findViewById(R.id.lay_show_text_color);
        bgColorLayout = (LinearLayout) findViewById(R.id.lay_show__bg_color);
        parentLayout = (LinearLayout) findViewById(R.id.lay_parent);
        fontLayout = (LinearLayout) findViewById(R.id.lay_show_font);
        doneLayout = (LinearLayout) findViewById(R.id.lay_show_done);
        fontPanel = (LinearLayout) findViewById(R.id.lay_font);
        fontStoreLayout = (LinearLayout) findViewById(R.id.lay_font_store);
        fontBackLayout = (LinearLayout) findViewById(R.id.lay_font_back);
        fontList = (ListView) findViewById(R.id.list_font);
        colorPanel = findViewById(R.id.lay_text_colors_grid);

        colorGrid = findViewById(R.id.rv_text_color_grid);
        colorGrid.addItemDecoration(new GridSpacingDecoration(7, 10, true));
        colorGrid.setLayoutManager(new GridLayoutManager(context, 7));

        colors.clear();
        // Each entry is parsed with Color.parseColor, which throws IllegalArgumentException on an
        // unparseable string.
        String[] colors_string = getApplicationContext().getResources().getStringArray(R.array.colors);
        for (int i = 0; i < colors_string.length; i++) {
            final int color = Color.parseColor(colors_string[i]);
            colors.add(color);
        }
        ColorPickerAdapter colorAdapter = new ColorPickerAdapter(context, colors);
        colorGrid.setAdapter(colorAdapter);
    }

    /**
     * Prompts for the text, prefilled with initialText. The OK listener receives the dialog's
     * EditText.
     */
    final void showInputDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Type something");
        // The content view is passed only so the inflated layout params resolve; attachToRoot is
        // false, so the dialog owns the view.
        View dialogView = LayoutInflater.from(TextInputActivity.this).inflate(R.layout.dialog_text_input, (ViewGroup) findViewById(android.R.id.content), false);
        final EditText userInput = (EditText) dialogView.findViewById(R.id.edt_text_input);
        userInput.setText(initialText);
        builder.setView(dialogView);
        builder.setPositiveButton("OK", new TextInputOkListener(this, userInput));
        builder.setNegativeButton("Cancel", new TextInputCancelListener(this));
        builder.show();
    }

    private void setListeners() {
        textField.setOnClickListener(new TextInputConfirmListener(this));
        fontBackLayout.setOnClickListener(new TextInputCloseListener(this));
        fontList.setOnItemClickListener(new TextInputFontClickListener(this));
        keyLayout.setOnClickListener(new TextInputBackgroundResetListener(this));
        fontLayout.setOnClickListener(new TextInputFontTabListener(this));
        textColorLayout.setOnClickListener(new TextInputColorTabListener(this));
        bgColorLayout.setOnClickListener(new TextInputBgColorTabListener(this));
        doneLayout.setOnClickListener(new TextInputDoneListener(this));

        // Gives the screen a backdrop that contrasts with the starting text colour, before any
        // colour is picked.
        parentLayout.setBackgroundColor(getContrastColor(textField.getCurrentTextColor()));
        colorGrid.addOnItemTouchListener(new RecyclerTouchListener(context, colorGrid, new TextColorSelectListener(this)));
    }

    /**
     * Appends one 0 per font name, so it must follow loadFontNames and a clear of fontFlags.
     */
    final void populateFontFlags() {
        for (int index = 0; index < fontNames.size(); index++) {
            Log.e("mFontList", "    :" + fontNames.get(index));
            fontFlags.add(0);
        }
    }

    /**
     * Names run new_font_0.ttf to new_font_13.ttf; the list is cleared first, so repeat calls keep
     * the count at 14.
     */
    private void loadFontNames() {
        fontNames.clear();

        for (int i = 0; i < 14; i++) {
            fontNames.add("new_font_" + i + ".ttf");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the same 14 names in place; fontAdapter must already exist, which onCreate
        // guarantees before the first onResume.
        loadFontNames();
        Log.e("OnResumeCall", "*********OnResumeCall");
        fontAdapter.notifyDataSetChanged();
    }
}
