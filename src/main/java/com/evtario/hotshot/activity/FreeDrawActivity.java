package com.evtario.hotshot.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.evtario.hotshot.R;
import com.evtario.hotshot.customviews.FixedAttribute;
import com.evtario.hotshot.customviews.RatioFrameLayout;
import com.evtario.hotshot.freedrawlib.FreeDrawView;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.ui.adapters.ColorPickerAdapter;

/**
 * Draws over the canvas the editor captured into capturedBitmap. FreeDrawCanvasListener keeps the
 * drawing in drawingBitmap, and done returns RESULT_OK so the editor adds it as a DRAW overlay.
 */
public class FreeDrawActivity extends BaseActivity implements View.OnClickListener {

    FreeDrawView drawView;

    /**
     * The colours of R.array.colors, in the order of the colour grid.
     */
    public ArrayList<Integer> colors = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_draw);

        drawView = findViewById(R.id.free_draw_view);
        // The captured canvas is the view's background, so it is shown but not handed on.
        drawView.setBackground(new BitmapDrawable(getResources(), capturedBitmap));
        RatioFrameLayout canvasLayout = findViewById(R.id.rl_free_draw_canvas);
        canvasLayout.setRatio(FixedAttribute.WIDTH, capturedBitmap.getWidth(), capturedBitmap.getHeight());
        drawView.setCanvasListener(new FreeDrawCanvasListener(this));

        SeekBar widthBar = findViewById(R.id.sb_free_draw_width);
        widthBar.setOnSeekBarChangeListener(new FreeDrawWidthListener(this));

        for (String rawColor : getResources().getStringArray(R.array.colors)) {
            colors.add(Color.parseColor(rawColor));
        }
        RecyclerView colorGrid = findViewById(R.id.rv_free_draw_colors);
        colorGrid.setLayoutManager(new GridLayoutManager(this, 7));
        colorGrid.setAdapter(new ColorPickerAdapter(this, colors));
        colorGrid.addOnItemTouchListener(new RecyclerTouchListener(this, colorGrid, new FreeDrawColorListener(this)));

        findViewById(R.id.ll_free_draw_back).setOnClickListener(this);
        findViewById(R.id.ll_free_draw_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Back finishes without a result, so the editor adds nothing.
        if (view.getId() == R.id.ll_free_draw_done) setResult(RESULT_OK);
        finish();
    }
}
