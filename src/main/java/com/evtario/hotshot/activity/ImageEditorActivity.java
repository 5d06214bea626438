/*
 * Edits the shared editorSourceBitmap with a filter strip, four sliders and a hand-off to
 * CropActivity. processBitmapAsync runs FilterThumbnailTask on its own thread for the source and
 * again after each crop. Two working bitmaps carry the state: originalBitmap is the base every
 * adjustment is rebuilt from, and editedBitmap is the last committed result. Picking a filter and
 * releasing a slider also write editedBitmap into editorResultBitmap, and Done assigns it once
 * more before finishing. onCreate must copy the bitmaps and build the adapter before initViews,
 * which uses both.
 */
package com.evtario.hotshot.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtario.hotshot.R;
import app.base.BaseActivity;
import app.filter.FilterItem;
import app.ui.adapters.FilterAdapter;
import com.evtario.hotshot.utility.LinearSpacingDecoration;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits editorSourceBitmap with a filter strip, crop, and four sliders. Done returns RESULT_OK with
 * an empty intent. The edited image stays in editorResultBitmap.
 */
public class ImageEditorActivity extends BaseActivity implements
        FilterAdapter.FilterSelectListener , View.OnClickListener,SeekBar.OnSeekBarChangeListener {
    /**
     * Receives each filter picked in the strip before the editor applies it, whenever
     * filterCallback is non-null.
     */
    public interface FilterCallback
    {
        void onFilterApplied(Filter filter);
    }
    private String stickerPickerKey = "STICKERS_PICKER";
    ImageEditorActivity activity;
    LinearLayout backButton,doneButton,filterTab,adjustTab,adjustBar,filterBar, bottomBar,
            adjustOperation,adjustDoneButton,adjustCancelButton, cropButton,brightnessButton,
            contrastButton,saturationButton,vignetteButton,seekBarBar;
    TextView seekBarTitle;
    SeekBar brightnessSeekBar,contrastSeekBar,saturationSeekBar,vignetteSeekBar;
    ImageView previewImage;

    RecyclerView filterThumbList;
    FilterAdapter filterAdapter;
    List<FilterItem> filterList;

    FilterCallback filterCallback;
    /**
     * originalBitmap is the base that slider previews and onStopTrackingTouch apply all slider
     * values to. editedBitmap holds the last committed result.
     */
    Bitmap originalBitmap,editedBitmap;

    /**
     * Current slider values, starting neutral. onProgressChanged maps slider progress into them
     * and applyAdjustments reads all four.
     */
    int brightness=0;
    float saturation=1;
    float contrast=1;
    int vignette=0;

    static {
        // Loaded once, when the class initializes, before onCreate or any filter work runs.
        System.loadLibrary("NativeImageProcessor");
    }

    private void initViews()
    {
        backButton = (LinearLayout)findViewById(R.id.ll_ie_back);
        doneButton = (LinearLayout)findViewById(R.id.ll_ie_done);
        previewImage = (ImageView)findViewById(R.id.img_image_editor);
        // The preview shows the unedited source until a filter, slider or crop replaces it.
        previewImage.setImageBitmap(editorSourceBitmap);
        filterThumbList=(RecyclerView)findViewById(R.id.rv_filter_thumb);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        filterThumbList.setLayoutManager(layoutManager);
        filterThumbList.setItemAnimator(new DefaultItemAnimator());

        // 8 dp converted to pixels for the screen density, e.g. 16 px at a density of 2.0.
        int spacingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        filterThumbList.addItemDecoration(new LinearSpacingDecoration(spacingInPixels, 1));

        // filterAdapter must already exist here, which is why onCreate creates it before calling
        // initViews.
        filterThumbList.setAdapter(filterAdapter);
        // processBitmapAsync returns at once. The task runs on its own thread while the remaining
        // views are set up.
        processBitmapAsync(editorSourceBitmap);

        cropButton = (LinearLayout)findViewById(R.id.ll_ie_crop);
        brightnessButton = (LinearLayout)findViewById(R.id.ll_ie_brightness);
        contrastButton = (LinearLayout)findViewById(R.id.ll_ie_contrast);
        saturationButton = (LinearLayout)findViewById(R.id.ll_ie_saturation);
        vignetteButton = (LinearLayout)findViewById(R.id.ll_ie_vignette);

        bottomBar = (LinearLayout)findViewById(R.id.ll_ie_bottom_bar);
        adjustBar = (LinearLayout)findViewById(R.id.ll_ie_adjust_bar);
        filterBar = (LinearLayout)findViewById(R.id.ll_ie_filter_bar);
        filterTab = (LinearLayout)findViewById(R.id.ll_ie_filter);
        adjustTab = (LinearLayout)findViewById(R.id.ll_ie_adjust);
        adjustOperation = (LinearLayout)findViewById(R.id.ll_ie_adjust_opration);
        adjustCancelButton = (LinearLayout)findViewById(R.id.ll_ie_adjust_cancel);
        adjustDoneButton = (LinearLayout)findViewById(R.id.ll_ie_adjust_done);

        seekBarBar = (LinearLayout)findViewById(R.id.ll_ie_seekbar_bar);
        seekBarTitle = (TextView)findViewById(R.id.txt_ie_seekbar_title);

        brightnessSeekBar = (SeekBar)findViewById(R.id.sb_brightness);
        contrastSeekBar = (SeekBar)findViewById(R.id.sb_contrast);
        saturationSeekBar = (SeekBar)findViewById(R.id.sb_saturation);
        vignetteSeekBar = (SeekBar)findViewById(R.id.sb_vignette);

        // Each start point maps to a neutral value in onProgressChanged: brightness 100 of 200
        // gives 0, contrast 0 of 20 gives 1.0, saturation 10 of 30 gives 1.0 and vignette 0 of 255
        // gives 0. These are set before the listeners are attached, so they trigger no preview.
        brightnessSeekBar.setMax(200);
        brightnessSeekBar.setProgress(100);

        contrastSeekBar.setMax(20);
        contrastSeekBar.setProgress(0);

        saturationSeekBar.setMax(30);
        saturationSeekBar.setProgress(10);

        vignetteSeekBar.setMax(255);
        vignetteSeekBar.setProgress(0);

        brightnessSeekBar.setOnSeekBarChangeListener(this);
        contrastSeekBar.setOnSeekBarChangeListener(this);
        saturationSeekBar.setOnSeekBarChangeListener(this);
        vignetteSeekBar.setOnSeekBarChangeListener(this);
    }

    private void setListeners()
    {
        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        filterTab.setOnClickListener(this);
        adjustTab.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        brightnessButton.setOnClickListener(this);
        contrastButton.setOnClickListener(this);
        saturationButton.setOnClickListener(this);
        vignetteButton.setOnClickListener(this);
        adjustCancelButton.setOnClickListener(this);
        adjustDoneButton.setOnClickListener(this);
    }

    /**
     * Puts brightness, saturation and contrast and their sliders back to neutral. Vignette and its
     * slider keep their values, so Cancel resets that slider itself. The listeners are attached by
     * now, so each setProgress that changes a slider also calls onProgressChanged and redraws the
     * preview.
     */
    private void resetAdjustments()
    {
        brightness=0;
        saturation=1;
        contrast=1;

        brightnessSeekBar.setMax(200);
        brightnessSeekBar.setProgress(100);

        contrastSeekBar.setMax(20);
        contrastSeekBar.setProgress(0);

        saturationSeekBar.setMax(30);
        saturationSeekBar.setProgress(10);
    }

    /**
     * Each call starts its own thread and keeps no handle to it, so a crop can start a second task
     * while the first is still running.
     */
    public void processBitmapAsync(Bitmap bitmap)
    {
        new Thread(new FilterThumbnailTask(this, bitmap)).start();
    }

    /**
     * Called back by filterAdapter, which received this activity as its listener in onCreate.
     */
    @Override
    public void onFilterSelected(final Filter filter)
    {
        if (filterCallback != null)
            filterCallback.onFilterApplied(filter);
        // Runs before the new base is built. Any preview its slider callbacks draw uses the old
        // originalBitmap, and the filtered image set below replaces it.
        resetAdjustments();
        // The filter always starts from a fresh copy of editorSourceBitmap, so a new filter choice
        // replaces the previous one instead of stacking on it.
        originalBitmap=editorSourceBitmap.copy( Bitmap.Config.ARGB_8888, true);
        previewImage.setImageBitmap(filter.processFilter(originalBitmap));
        // editedBitmap is a separate copy, so later slider commits never alter originalBitmap,
        // which Cancel restores from.
        editedBitmap=originalBitmap.copy( Bitmap.Config.ARGB_8888, true);
        // editorResultBitmap refers to the same Bitmap object as editedBitmap.
        editorResultBitmap=editedBitmap;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // After a successful crop, croppedBitmap becomes the base for both bitmaps, for
        // regenerated thumbnails and, as editorSourceBitmap, for a filter picked later.
        if(requestCode==MODE_SIX&&resultCode==RESULT_OK)
        {
            editorSourceBitmap = croppedBitmap;
            // Slider values are not reset here, so the next drag applies the current values to the
            // cropped image.
            originalBitmap = croppedBitmap.copy( Bitmap.Config.ARGB_8888, true);
            editedBitmap = croppedBitmap.copy( Bitmap.Config.ARGB_8888, true);
            processBitmapAsync(croppedBitmap);
            previewImage.setImageBitmap(croppedBitmap);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Finishes without setResult, so the caller gets RESULT_CANCELED. editorResultBitmap
            // may already hold a filter or slider result assigned earlier.
            case R.id.ll_ie_back:
                finish();
                break;
            case R.id.ll_ie_done:
                // With no filter, slider release or crop, editedBitmap is still the copy of the
                // source made in onCreate.
                editorResultBitmap=editedBitmap;
                Intent returnIntent = new Intent();
                setResult(RESULT_OK,returnIntent);
                finish();
                break;
            case R.id.ll_ie_filter:
                filterBar.setVisibility(View.VISIBLE);
                adjustBar.setVisibility(View.GONE);
                seekBarBar.setVisibility(View.GONE);
                break;
            case R.id.ll_ie_adjust:
                filterBar.setVisibility(View.GONE);
                adjustBar.setVisibility(View.VISIBLE);
                seekBarBar.setVisibility(View.GONE);
                break;
            case R.id.ll_ie_crop:
                // The result comes back in onActivityResult under MODE_SIX.
                startActivityForResult(new Intent(activity, CropActivity.class), MODE_SIX);
                break;
            case R.id.ll_ie_brightness:
                // Each adjustment button shows the slider bar with only its own slider visible and
                // sets the title. Values are kept, so switching sliders keeps earlier changes.
                seekBarBar.setVisibility(View.VISIBLE);
                brightnessSeekBar.setVisibility(View.VISIBLE);
                contrastSeekBar.setVisibility(View.GONE);
                saturationSeekBar.setVisibility(View.GONE);
                vignetteSeekBar.setVisibility(View.GONE);
                seekBarTitle.setText("brightness");
                break;
            case R.id.ll_ie_contrast:
                seekBarBar.setVisibility(View.VISIBLE);
                brightnessSeekBar.setVisibility(View.GONE);
                contrastSeekBar.setVisibility(View.VISIBLE);
                saturationSeekBar.setVisibility(View.GONE);
                vignetteSeekBar.setVisibility(View.GONE);
                seekBarTitle.setText("contrast");
                break;
            case R.id.ll_ie_saturation:
                seekBarBar.setVisibility(View.VISIBLE);
                brightnessSeekBar.setVisibility(View.GONE);
                contrastSeekBar.setVisibility(View.GONE);
                saturationSeekBar.setVisibility(View.VISIBLE);
                vignetteSeekBar.setVisibility(View.GONE);
                seekBarTitle.setText("saturation");
                break;
            case R.id.ll_ie_vignette:
                seekBarBar.setVisibility(View.VISIBLE);
                brightnessSeekBar.setVisibility(View.GONE);
                contrastSeekBar.setVisibility(View.GONE);
                saturationSeekBar.setVisibility(View.GONE);
                vignetteSeekBar.setVisibility(View.VISIBLE);
                seekBarTitle.setText("vignette");
                break;
            // Cancel first puts every slider back to neutral and the picture back to
            // originalBitmap. Then it shares Done's branch, which only switches the visible bars.
            case R.id.ll_ie_adjust_cancel:
                // The setProgress calls here fire onProgressChanged previews, and the
                // originalBitmap copy set below then overrides them.
                resetAdjustments();
                // This setProgress also brings the vignette field back to 0 through
                // onProgressChanged, unless the slider is already at 0.
                vignetteSeekBar.setProgress(0);
                editedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                previewImage.setImageBitmap(editedBitmap);
            case R.id.ll_ie_adjust_done:
                filterBar.setVisibility(View.VISIBLE);
                adjustBar.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                adjustOperation.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editor);

        activity=this;
        filterList= new ArrayList<>();
        filterAdapter= new FilterAdapter(activity,filterList,this);
        // editorSourceBitmap must be set before launch, because both working bitmaps are copied
        // from it here.
        originalBitmap = editorSourceBitmap.copy( Bitmap.Config.ARGB_8888, true);
        editedBitmap = editorSourceBitmap.copy( Bitmap.Config.ARGB_8888, true);

        // initViews reads filterAdapter and the bitmaps, and setListeners needs the views that
        // initViews finds.
        initViews();
        setListeners();
    }

    // Previews every current adjustment on the filtered image, as a release would commit them.
    @Override
    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser)
    {
        // fromUser is ignored, so resets made from code also redraw. Worked mappings: brightness
        // progress 150 gives 50. Contrast 5 gives 0.1 × 15 = 1.5, up to 3.0 at 20. Saturation 25
        // gives 2.5 and 0 gives 0. Vignette passes through unchanged, from 0 to 255.
        switch (seekBar.getId()) {
            case R.id.sb_brightness:
                brightness = progressValue - 100;
                break;
            case R.id.sb_contrast:
                contrast = .10f * (progressValue + 10);
                break;
            case R.id.sb_saturation:
                saturation = .10f * progressValue;
                break;
            case R.id.sb_vignette:
                vignette = progressValue;
                break;
            default:
                // Any other SeekBar leaves the values and the preview unchanged.
                return;
        }

        // Built as a release would commit it, so a slider dragged again replaces its committed
        // value instead of adding to it. editedBitmap is untouched while the user drags, and only
        // previewImage gets the result.
        previewImage.setImageBitmap(applyAdjustments());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    // Applies all current adjustments to the filtered image and stores the result.
    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        editedBitmap = applyAdjustments();
        // editorResultBitmap refers to the same object as editedBitmap, not a copy.
        editorResultBitmap=editedBitmap;
    }

    /**
     * Rebuilds from a copy of originalBitmap with all four values in a fixed order: brightness,
     * contrast, saturation, vignette. Each call therefore recomputes from the same base instead of
     * adding onto the last result.
     */
    private Bitmap applyAdjustments()
    {
        // The chain works on this copy and leaves originalBitmap as the same base for the next
        // call and for Cancel. For example, after brightness 50 is released, dragging contrast to
        // 1.5 rebuilds with brightness 50 and contrast 1.5 from the base, not from the brightened
        // result.
        Bitmap tempOriginal = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Filter adjustedFilter = new Filter();

        SubFilter adjustment = new BrightnessSubFilter(brightness);
        adjustedFilter.addSubFilter(adjustment);

        adjustment = new ContrastSubFilter(contrast);
        adjustedFilter.addSubFilter(adjustment);

        adjustment = new SaturationSubfilter(saturation);
        adjustedFilter.addSubFilter(adjustment);

        // Vignette takes the activity as a Context besides its value, and it is added to the chain
        // even at 0.
        adjustment = new VignetteSubfilter(activity,vignette);
        adjustedFilter.addSubFilter(adjustment);

        return adjustedFilter.processFilter(tempOriginal);
    }
}
