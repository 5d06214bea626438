/*
 * Shows the bitmap held in the inherited editorSourceBitmap field in a crop view and lets the user
 * choose a free, fit-to-image, square or fixed aspect-ratio frame. When the user taps done, the
 * crop goes into the inherited croppedBitmap field and the screen finishes with RESULT_OK.
 * onCreate runs initViews before setClickListeners and before loading the image, because both read
 * fields that initViews fills. Every button reports to the single onClick, which switches on the
 * view id.
 */
package com.evtario.hotshot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.base.BaseActivity;

import com.evtario.hotshot.R;
import com.isseiaoki.simplecropview.CropImageView;

/**
 * Crop screen. The cropped bitmap goes back through croppedBitmap, not through the result Intent.
 */
public class CropActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate to this instance.
     */
    CropActivity activity;
    LinearLayout backButton;
    LinearLayout doneButton;
    LinearLayout freeButton;
    LinearLayout fitButton;
    LinearLayout squareButton;
    LinearLayout ratio23Button;
    LinearLayout ratio32Button;
    LinearLayout ratio34Button;
    LinearLayout ratio43Button;
    LinearLayout ratio45Button;
    LinearLayout ratio54Button;
    LinearLayout ratio916Button;
    LinearLayout ratio169Button;

    /**
     * Stays null until initViews runs, so nothing may touch it earlier.
     */
    private CropImageView cropImageView;


    /**
     * Finds each view by id; the crop mode starts as FREE so the first frame has no fixed ratio.
     */
    private void initViews() {

        cropImageView = (CropImageView) findViewById(R.id.imageCropView);
        cropImageView.setCropMode(CropImageView.CropMode.FREE);

        backButton = (LinearLayout) findViewById(R.id.ll_crop_back);
        doneButton = (LinearLayout) findViewById(R.id.ll_crop_done);
        freeButton = (LinearLayout) findViewById(R.id.ll_crop_free);
        fitButton = (LinearLayout) findViewById(R.id.ll_crop_fit);
        squareButton = (LinearLayout) findViewById(R.id.ll_crop_square);
        ratio23Button = (LinearLayout) findViewById(R.id.ll_crop_2_3);
        ratio32Button = (LinearLayout) findViewById(R.id.ll_crop_3_2);
        ratio34Button = (LinearLayout) findViewById(R.id.ll_crop_3_4);
        ratio43Button = (LinearLayout) findViewById(R.id.ll_crop_4_3);
        ratio45Button = (LinearLayout) findViewById(R.id.ll_crop_4_5);
        ratio54Button = (LinearLayout) findViewById(R.id.ll_crop_5_4);
        ratio916Button = (LinearLayout) findViewById(R.id.ll_crop_9_16);
        ratio169Button = (LinearLayout) findViewById(R.id.ll_crop_16_9);

    }

    /**
     * Relies on initViews having filled every field; called earlier, the first setOnClickListener
     * would throw a NullPointerException.
     */
    private void setClickListeners() {

        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        freeButton.setOnClickListener(this);
        fitButton.setOnClickListener(this);
        squareButton.setOnClickListener(this);

        ratio23Button.setOnClickListener(this);
        ratio32Button.setOnClickListener(this);
        ratio34Button.setOnClickListener(this);
        ratio43Button.setOnClickListener(this);
        ratio45Button.setOnClickListener(this);
        ratio54Button.setOnClickListener(this);
        ratio916Button.setOnClickListener(this);
        ratio169Button.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        // Ids that match no case fall through with no effect.
        switch (v.getId()) {

            case R.id.ll_crop_back:

                // Leaves without calling setResult, so the caller sees RESULT_CANCELED and
                // croppedBitmap keeps its previous value.
                finish();

                break;

            case R.id.ll_crop_done:


                // The result Intent is empty, so the caller can only read the crop from
                // croppedBitmap. It must be assigned before finish().
                croppedBitmap = cropImageView.getCroppedBitmap();
                setResult(RESULT_OK, new Intent());
                finish();

                break;

            case R.id.ll_crop_free:

                // Returns the frame to free dragging after any fixed ratio was chosen.
                cropImageView.setCropMode(CropImageView.CropMode.FREE);

                break;

            case R.id.ll_crop_fit:

                // FIT_IMAGE sizes the frame to the loaded image's own proportions.
                cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);

                break;

            case R.id.ll_crop_square:

                cropImageView.setCropMode(CropImageView.CropMode.SQUARE);

                break;

            case R.id.ll_crop_2_3:

                // Ratios are given as width then height, so 2, 3 gives a portrait frame whose
                // height is 1.5 times its width, while 3, 2 below gives the landscape mirror.
                cropImageView.setCustomRatio(2, 3);

                break;

            case R.id.ll_crop_3_2:

                cropImageView.setCustomRatio(3, 2);

                break;

            case R.id.ll_crop_3_4:

                cropImageView.setCustomRatio(3, 4);

                break;

            case R.id.ll_crop_4_3:

                cropImageView.setCustomRatio(4, 3);

                break;

            case R.id.ll_crop_4_5:

                cropImageView.setCustomRatio(4, 5);

                break;

            case R.id.ll_crop_5_4:

                cropImageView.setCustomRatio(5, 4);

                break;

            case R.id.ll_crop_9_16:

                // 9, 16 is a tall portrait frame; 16, 9 below is the wide landscape one.
                cropImageView.setCustomRatio(9, 16);

                break;

            case R.id.ll_crop_16_9:

                cropImageView.setCustomRatio(16, 9);

                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        activity = this;

        initViews();
        setClickListeners();

        // Reads editorSourceBitmap once at creation; assigning that field later does not change
        // what this view shows.
        cropImageView.setImageBitmap(editorSourceBitmap);

    }

}
