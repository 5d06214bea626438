/*
 * Builds a free-style collage screen where the user stacks pictures, stickers, text and drawings
 * as overlay views on a content frame, then captures that frame as one bitmap. Taps on the toolbar
 * buttons arrive in onClick, which either toggles bars or starts a picker, drawing or effect
 * screen with a request code. onActivityResult turns each result into a bitmap and passes it to
 * addOverlayView, which wires the new view's listeners and makes it the selected overlay. The
 * fields selectedOverlay, reopenedOverlay and viewsOnImage are shared by all these paths, and
 * viewsOnImage is kept in the same order as the overlays' stacking in contentLayout.
 */
package com.evtario.hotshot.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.base.BaseActivity;
import app.bitmap.BitmapCache;
import app.bitmap.BitmapLoader;
import app.ui.adapters.EditorImageAdapter;
import com.evtario.hotshot.R;
import com.evtario.hotshot.customviews.FixedAttribute;
import com.evtario.hotshot.customviews.RatioFrameLayout;
import com.evtario.hotshot.customviews.overlay.EditableImageView;
import com.evtario.hotshot.utility.TypefaceCache;
import com.karumi.dexter.Dexter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Handles every toolbar button through one onClick switch on the view id, and every overlay
 * through the listeners set in addOverlayView.
 */
public class FreeStyleEditorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Toolbar buttons and bars bound by id in bindViews, which onCreate runs before setListeners
     * so none of these are null when listeners are attached.
     */
    LinearLayout backButton, doneButton, addImageButton, addBackgroundButton, addStickerButton, addTextButton, addDrawButton,
            backgroundBar, imageEditBar,
            effectButton, setBackgroundButton, borderButton, duplicateButton, bringToFrontButton, deleteButton, addOptionButton, optionBubble, bottomBar,
            sizeButton, sizeBar, squareSizeButton, twoThirdsSizeButton, fullSizeButton;

    RecyclerView thumbRecycler, backgroundRecycler, colorRecycler;

    RatioFrameLayout sizeLayout;
    FrameLayout contentLayout;

    RelativeLayout rootLayout;
    /**
     * Always this activity, set first in onCreate, so inner listeners and tasks can pass it where
     * a Context is needed.
     */
    FreeStyleEditorActivity context;
    public int screenWidth;
    /**
     * Filled by onWindowFocusChanged; stays null until the window first gets or loses focus.
     */
    Point stickerButtonPosition;
    /**
     * Replaced whole by the image picker's result list; only its first entry is loaded.
     */
    ArrayList<Uri> picked_images_uris = new ArrayList<>();
    public ArrayList<String> texture_names = new ArrayList<>();
    public ArrayList<String> background_thumb_paths = new ArrayList<>();

    /**
     * Item positions in colorRecycler index straight into this list, so its order must match that
     * adapter's order.
     */
    public ArrayList<Integer> backgroundColors = new ArrayList<>();

    // View list to hold the drawings
    ArrayList<View> viewsOnImage;
    /**
     * The one overlay in edit state at a time; setActiveView switches it, and many onClick
     * branches act on it.
     */
    EditableImageView selectedOverlay;
    /**
     * The overlay taken off the canvas while its sticker, text or effect screen is open. It goes
     * back when that screen is cancelled; a result replaces it.
     */
    EditableImageView reopenedOverlay;

    String logTag = "FREESTYLE_EDITOR";

    /**
     * Tracks whether optionBubble is showing so the add-option button can toggle it; every path
     * that hides the bubble also clears this.
     */
    boolean is_options_open = false;

    /**
     * Shared with the content touch listener: it is cleared by the first horizontal move beyond 20
     * pixels and set back on every finger lift.
     */
    boolean is_swipable = true;
    /** Whether a texture background repeats instead of being stretched once. */
    boolean repeatBackground = false;
    String tag = "";
    String color = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_style_editor);

        context = this;

        // Width of the whole physical display, also used as both bounds when decoding picked
        // images.
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        bindViews();
        setListeners();

        // The cache limit is set before any overlay bitmap is loaded in this screen.
        BitmapCache.setMaxSize(10485760);
        viewsOnImage = new ArrayList<>();

        sessionManager = getSessionManager();
        // Records a single row and single column in the session manager for this screen.
        sessionManager.setRowCount(1);
        sessionManager.setColumnCount(1);

        loadBackgroundThumbnails();
    }


    /**
     * This runs on every focus change, gained or lost, and stores the on-screen position of the
     * add-sticker button in stickerButtonPosition.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LinearLayout view = (LinearLayout) findViewById(R.id.ll_fs_add_sticker);
        int[] pos = new int[2];

        view.getLocationOnScreen(pos);

        stickerButtonPosition = new Point();
        stickerButtonPosition.x = pos[0];
        stickerButtonPosition.y = pos[1];
    }

    /**
     * Creates an overlay view for the bitmap and puts it on top of contentLayout and at the end of
     * viewsOnImage, so both stay in the same order. The tag decides what a later click reopens:
     * "IMAGE", "STICKER", "DRAW" or "TEXT,<text>". Any exception while building the view is
     * printed and swallowed, so nothing is added in that case.
     */
    private void addOverlayView(Bitmap bitmap, String tag) {
        try {
            final EditableImageView view = new EditableImageView(this);

            // Load the bitmap into the new view
            view.setBitmap(bitmap);
            view.setTag(tag);
            view.setOperationListener(new EditableImageView.OperationListener() {
                @Override
                public void onDeleteClick() {
                    // Deleting from the overlay itself removes it from both the list and the
                    // layout, keeping them in step.
                    viewsOnImage.remove(view);
                    contentLayout.removeView(view);
                    imageEditBar.setVisibility(View.GONE);
                }

                @Override
                public void onEdit(ImageView editedView) {
                    setActiveView((EditableImageView) editedView);
                }

                // Uses the tag captured when the view was made, not the view's current tag, so the
                // reopened screen always matches how the overlay was created.
                public void onClick(EditableImageView clickedView) {
                    handleOverlayTag(view, tag);
                }

            });
            view.setOverlayActionListener(new OverlayActionHandler(this, view));

            // Add the view with a layout
            RelativeLayout.LayoutParams layout = new
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentLayout.addView(view, layout);

            viewsOnImage.add(view);

            // Making the new overlay active takes the previous one out of edit state, so a fresh
            // sticker, text or picture is the one the bars then act on.
            setActiveView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps a single overlay in edit state: the old selection is switched off before the new one
     * is switched on. The argument must not be null.
     */
    private void setActiveView(EditableImageView currentOverlay) {
        if (selectedOverlay != null) selectedOverlay.setInEdit(false);

        selectedOverlay = currentOverlay;
        currentOverlay.setInEdit(true);

    }

    /**
     * Decides what a click on an overlay reopens. Sticker and text overlays are taken off
     * contentLayout and viewsOnImage before their picker starts, and the result adds a fresh
     * overlay. Replacing one therefore creates a new view rather than editing the old one; a
     * cancelled picker puts the old one back.
     */
    void handleOverlayTag(EditableImageView overlay, String overlayTagWithAdditionalInfo) {
        String currentText = "";

        /** Sometimes we send additional info as well in the tag. Here we get the actual tag, along with
         * any additional data attached to it
         */
        if (overlayTagWithAdditionalInfo.contains("TEXT")) {
            // A text tag has the form "TEXT,hello", which splits into the tag "TEXT" and
            // currentText "hello"; only the first two comma-separated pieces are read.
            StringTokenizer tokenizer = new StringTokenizer(overlayTagWithAdditionalInfo, ",");

            overlayTagWithAdditionalInfo = tokenizer.nextToken();   // The actual tag
            currentText = tokenizer.nextToken();    // Text that was entered by the user for the particular overlay
        }

        Intent intent;
        Integer request_code;

        // "IMAGE" only swaps the bottom bar for the image edit bar and returns, so the picture
        // stays in place and is not reopened. "DRAW" and unknown tags fall to default and do
        // nothing.
        switch (overlayTagWithAdditionalInfo) {
            case "IMAGE":
                Log.e(logTag, "Tag IMAGE cge: " + overlay.getTag());

                is_options_open = false;
                optionBubble.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                imageEditBar.setVisibility(View.VISIBLE);
                backgroundBar.setVisibility(View.GONE);

                return;

            case "STICKER":
                // Taking the view out of the layout before the picker starts keeps the old sticker
                // off the canvas; onActivityResult puts it back only if the picker is cancelled.
                contentLayout.removeView(overlay);

                intent = new Intent(context, StickerPickerActivity.class);
                request_code = MODE_TWO;
                break;

            case "TEXT":
                contentLayout.removeView(overlay);

                intent = new Intent(context, TextInputActivity.class);
                intent.putExtra("text", currentText);   // Currently used text for the particular overlay
                request_code = MODE_THREE;
                break;

            default:
                return; // Don't do anything if you don't recognize the tag
        }

        // Reached only for sticker and text. The overlay leaves viewsOnImage as well and is parked
        // in reopenedOverlay, which onActivityResult reads first thing when the result comes back.
        viewsOnImage.remove(overlay);
        reopenedOverlay = overlay;
        startActivityForResult(intent, request_code);
    }

    /**
     * Draws the current view tree of content into a new bitmap of the same pixel size. The view
     * must already be laid out, since a zero width or height makes Bitmap.createBitmap throw.
     */
    public Bitmap captureLayout(FrameLayout content) {
        // create bitmap screen capture
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        content.draw(canvas);
        return bitmap;
    }

    /**
     * Draws a stroked border of the given size and color around the bitmap; the source bitmap is recycled.
     */
    protected Bitmap addBorder(Bitmap bitmap, int borderSize, int borderColor) {
        int width = bitmap.getWidth();
        // The new bitmap grows by the border on each side: with a 100x80 source and border 5 it is
        // 110x90.
        int doubleBorder = borderSize * 2;
        Bitmap bordered = Bitmap.createBitmap(width + doubleBorder, bitmap.getHeight() + doubleBorder, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bordered);
        Paint paint = new Paint();
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        float strokeWidth = borderSize;
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        // Integer halving centres the stroke on the rectangle's edge: border 5 gives halfBorder 2,
        // so the rectangle runs from (2,2) to (108,88) on a 110x90 canvas.
        int halfBorder = borderSize / 2;
        canvas.drawRect(new Rect(halfBorder, halfBorder, canvas.getWidth() - halfBorder, canvas.getHeight() - halfBorder), paint);
        // The source is drawn at an offset of the full border width, so it sits inside the stroked
        // frame.
        canvas.drawBitmap(bitmap, strokeWidth, strokeWidth, null);
        // The source is recycled here, so callers must not draw or reuse the bitmap they passed
        // in.
        bitmap.recycle();
        return bordered;
    }

    /**
     * Renders the text onto a bitmap filled with the background color.
     * A font type of 0 loads the typeface from the assets, anything else from a file.
     */
    public Bitmap createTextBitmap(String text, String typefacePath, int textColor, int bgColor, int fontType) {
        // Text is drawn at a fixed size of 70 with a 20 pixel margin on every side, so the result
        // size depends only on the text and the typeface.
        Paint paint = new Paint();
        Rect bounds = new Rect();
        paint.setTextSize(70.0F);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeMiter(10.0F);
        paint.setStrokeWidth(8.0F);
        // The same typefacePath string is read as an asset path when fontType is 0 and as a file
        // path for any other value.
        paint.setTypeface(fontType == 0 ? TypefaceCache.getTypeface(context, typefacePath) : Typeface.createFromFile(typefacePath));
        paint.getTextBounds(text, 0, text.length(), bounds);
        float measureText = paint.measureText(text);
        // Right edge and bottom-plus-height of the measured bounds. For bounds left 3, top -50,
        // right 203, bottom 14 this gives 203 wide and 78 high.
        int textWidth = bounds.left + bounds.width();
        int textHeight = bounds.bottom + bounds.height();
        Log.i("LCG",
                String.format("measureText %f, getTextBounds %d (%s)", measureText, textWidth,
                        textHeight, bounds.toShortString()));
        // Shifts the bounds so their top is 0; in the example they become top 0, bottom 64, and
        // the baseline below is 64 + 20 = 84.
        bounds.offset(0, -bounds.top);
        // 40 pixels are added for the 20 pixel margin on each side, giving 243x118 in the example.
        Bitmap bitmap = Bitmap.createBitmap(textWidth + 40, textHeight + 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawColor(bgColor);
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(bounds, paint);
        paint.setColor(textColor);
        // Drawn in fill style with textColor, starting 20 pixels in from the left.
        canvas.drawText(text, 20.0F, bounds.bottom + 20, paint);
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Holds the bitmap built for the request; it is passed on only in the image and text
        // branches.
        Bitmap bitmap = null;

        // A cancelled sticker, text or effect screen puts its overlay back, on top.
        if (resultCode != RESULT_OK && reopenedOverlay != null) {
            contentLayout.addView(reopenedOverlay);
            viewsOnImage.add(reopenedOverlay);
        }
        // Cleared for every result, accepted or cancelled, so a later result cannot restore an
        // overlay that a picker already replaced.
        reopenedOverlay = null;

        if (requestCode == MODE_ONE) {
            if (resultCode != RESULT_OK) return;

            // The picker returns its Uris under "image_uris"; each pick replaces the whole list.
            picked_images_uris = data.getParcelableArrayListExtra("image_uris");
            Log.e(logTag, "Size of Array in FreeStyle: " + picked_images_uris);
            // Only the first picked Uri becomes an overlay. loadScaledBitmap returns null when the
            // image cannot be read or decoded.
            bitmap = loadScaledBitmap(picked_images_uris.get(0).toString(), screenWidth, screenWidth);

            addOverlayView(bitmap, "IMAGE");
        } else if (requestCode == MODE_TWO) {
            if (resultCode == RESULT_OK) {
                // The sticker result is a path that StickerDownloadTask opens as a URL, so the
                // sticker arrives later, in onPostExecute.
                final String stickerPath = data.getStringExtra("stickerpath");
                Log.e("stickerpath", data.getStringExtra("stickerpath"));

                // Without a connection only a toast is shown; the old sticker was already put back
                // by the cancelled-result branch only if the result was not RESULT_OK.
                if (!checkConnection(context)) Toast.makeText(context, "No internet connection found", Toast.LENGTH_SHORT).show();
                else new StickerDownloadTask().execute(stickerPath);
            }
        } else if (requestCode == MODE_THREE) {
            if (resultCode == RESULT_OK) {
                String text = data.getStringExtra("text");

                String typeface_path = data.getStringExtra("typeface");
                int color = data.getIntExtra("textcolor", Color.WHITE);
                // Text and background colours both default to white when the text screen leaves
                // them out.
                int bg_color = data.getIntExtra("textbgcolor", Color.WHITE);
                int font_type = data.getIntExtra("fonttype", 0);

                // An empty string adds no overlay, and the old text overlay removed by
                // handleOverlayTag is not restored, because the result was still RESULT_OK.
                if (!text.matches("")) {
                    bitmap = createTextBitmap(text, typeface_path, color, bg_color, font_type);

                    // The entered text rides in the tag so a later click can prefill the text
                    // screen with it.
                    String textWithUserInput = "TEXT" + "," + text;

                    addOverlayView(bitmap, textWithUserInput);
                }
            }
        } else if (requestCode == MODE_FIVE) {
            // MODE_FIVE and MODE_FOUR add the bitmaps held in editorResultBitmap and drawingBitmap,
            // not anything from the result intent.
            if (resultCode != RESULT_OK) return;

            addOverlayView(editorResultBitmap, "IMAGE");
        } else if (requestCode == MODE_FOUR) {
            if (resultCode != RESULT_OK) return;

            addOverlayView(drawingBitmap, "DRAW");
        }
    }

    /**
     * Loads all the background texture thumbs of the given asset folder
     */
    private void loadTextures(String moduleName) {
        // Lists the asset folder's entries only to count them; the names built below follow a
        // fixed pattern.
        String[] files = null;
        try {
            files = getResources().getAssets().list(moduleName);
            Log.e("countfiles", "    :" + files.length);
        } catch (IOException e) {
            Log.e("Exception", e + "");
        }


        texture_names.clear();
        String name = "";
        // For a folder of n entries this lists texture_1.png through texture_(n-1).png; with 5
        // entries that is texture_1 to texture_4, each prefixed with the folder name.
        for (int x = 1; x < files.length; x++) {
            name = "texture_" + x + ".png";
            texture_names.add(moduleName + "/" + name);
        }

        // Replaces backgroundRecycler's adapter each time, so the bar shows only the newest pack.
        setBackgroundAdapter(texture_names);
    }

    /**
     * Lists the textures of the given asset folder in the background bar.
     */
    static void loadBackground(FreeStyleEditorActivity activity, String moduleName) {
        activity.loadTextures(moduleName);
    }

    /**
     * Loads background thumbnails
     */
    private void loadBackgroundThumbnails() {
        // The list is rebuilt from scratch: the colour tray thumb at position 0, then
        // background_pack_0 to background_pack_2 at positions 1 to 3.
        background_thumb_paths.clear();
        background_thumb_paths.add("backgrounds/ic_color_tray_bg.png");

        for (int i = 0; i < 3; i++) {

            background_thumb_paths.add("backgrounds/background_pack_" + i + "/collection_thumb.png");

        }
        setThumbnailAdapter(background_thumb_paths);
    }

    private void setThumbnailAdapter(ArrayList<String> path) {
        EditorImageAdapter adapter = new EditorImageAdapter(context, path);
        thumbRecycler.setAdapter(adapter);
    }

    private void setBackgroundAdapter(ArrayList<String> path) {
        EditorImageAdapter adapter = new EditorImageAdapter(context, path);
        backgroundRecycler.setAdapter(adapter);
    }

    /**
     * Asks for storage and camera access together; what happens after the answer is left to
     * FreeStylePermissionListener.
     */
    private void requestPermissions() {
        Dexter.withActivity(context)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(new FreeStylePermissionListener(this))
                .check();
    }

    /**
     * Maps only the three plain rotation values to degrees; every other EXIF orientation, mirrored
     * ones included, gives 0.
     */
    private static int rotationForOrientation(int orientation) {
        return
                orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                        : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270
                        : 0;
    }

    /**
     * Reads the EXIF orientation, decodes a size-limited bitmap and returns a copy rotated
     * upright. Any exception in reading or decoding returns null instead of throwing.
     */
    public Bitmap loadScaledBitmap(String imagePath, int destWidth, int destHeight) {
        Matrix matrix;
        Bitmap bitmap;
        try {
            // A file without the tag reads as ORIENTATION_NORMAL, which maps to a rotation of 0.
            int orientation = new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            int rotation = rotationForOrientation(orientation);
            matrix = new Matrix();

            // if orientation is equal to ORIENTATION_NORMAL, preRotate will have no effect.
            if (orientation != ExifInterface.ORIENTATION_UNDEFINED) {
                matrix.preRotate(rotation);
            }

            bitmap = BitmapLoader.decodeSampledBitmap(imagePath, screenWidth, screenWidth);
        } catch (Exception e) {
            return null;
        }

        // Applies the rotation while copying: a 400x300 bitmap with ORIENTATION_ROTATE_90 comes
        // back 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void bindViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.ll_parent_freestyle);
        addOptionButton = (LinearLayout) findViewById(R.id.ll_add_option);
        bottomBar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        optionBubble = (LinearLayout) findViewById(R.id.ll_option_bubble);
        backButton = (LinearLayout) findViewById(R.id.ll_fs_back);
        doneButton = (LinearLayout) findViewById(R.id.ll_fs_done);
        addImageButton = (LinearLayout) findViewById(R.id.ll_fs_add_image);
        addBackgroundButton = (LinearLayout) findViewById(R.id.ll_fs_add_background);
        addStickerButton = (LinearLayout) findViewById(R.id.ll_fs_add_sticker);
        addTextButton = (LinearLayout) findViewById(R.id.ll_fs_add_text);
        addDrawButton = (LinearLayout) findViewById(R.id.ll_fs_add_draw);

        imageEditBar = (LinearLayout) findViewById(R.id.ll_fs_image_edit_bar);
        backgroundBar = (LinearLayout) findViewById(R.id.ll_fs_background_bar);
        // The background bar starts hidden and is shown only by the add-background button.
        backgroundBar.setVisibility(View.GONE);
        backgroundRecycler = (RecyclerView) findViewById(R.id.rv_background_bar);
        // The three recyclers scroll horizontally and each gets its own layout manager.
        backgroundRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        thumbRecycler = (RecyclerView) findViewById(R.id.rv_background_thumb_bar);
        thumbRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        colorRecycler = (RecyclerView) findViewById(R.id.rv_bg_color_bar);
        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        contentLayout = (FrameLayout) findViewById(R.id.rl_freestyle_content);
        sizeLayout = (RatioFrameLayout) findViewById(R.id.rl_freestyle_size_layout);

        // bottom option
        effectButton = (LinearLayout) findViewById(R.id.ll_fs_effect_image);
        setBackgroundButton = (LinearLayout) findViewById(R.id.ll_fs_set_background);
        borderButton = (LinearLayout) findViewById(R.id.ll_fs_border);
        duplicateButton = (LinearLayout) findViewById(R.id.ll_fs_duplicate_image);
        bringToFrontButton = (LinearLayout) findViewById(R.id.ll_fs_top_image);
        deleteButton = (LinearLayout) findViewById(R.id.ll_fs_delete);
        sizeButton = (LinearLayout) findViewById(R.id.ll_size);
        sizeBar = (LinearLayout) findViewById(R.id.ll_fs_size_bar);
        twoThirdsSizeButton = (LinearLayout) findViewById(R.id.ll_2_3_size);
        squareSizeButton = (LinearLayout) findViewById(R.id.ll_sqaure_size);
        fullSizeButton = (LinearLayout) findViewById(R.id.ll_full_size);
    }

    private void setListeners() {
        addOptionButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        addBackgroundButton.setOnClickListener(this);
        addStickerButton.setOnClickListener(this);
        addTextButton.setOnClickListener(this);
        addDrawButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        setBackgroundButton.setOnClickListener(this);
        borderButton.setOnClickListener(this);
        duplicateButton.setOnClickListener(this);
        bringToFrontButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        sizeButton.setOnClickListener(this);
        squareSizeButton.setOnClickListener(this);
        twoThirdsSizeButton.setOnClickListener(this);
        fullSizeButton.setOnClickListener(this);
        // Position 0 opens the colour list. Any other position lists the textures of its pack.
        thumbRecycler.addOnItemTouchListener(new RecyclerTouchListener(context, thumbRecycler, new BackgroundThumbClickListener(this)));

        // A tile in the texture list is handled by BackgroundTileClickListener, which is given
        // this activity.
        backgroundRecycler.addOnItemTouchListener(new RecyclerTouchListener(context, backgroundRecycler, new BackgroundTileClickListener(this)));

        // A colour tap sets a plain colour on contentLayout, replacing any texture or overlay
        // bitmap background.
        colorRecycler.addOnItemTouchListener(new RecyclerTouchListener(context, colorRecycler, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int colorInt = backgroundColors.get(position);
                contentLayout.setBackgroundColor(colorInt);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Tells a tap on empty canvas from a horizontal drag. A tap hides every bar and takes the
        // selected overlay out of edit state; a drag leaves them as they are.
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture state, reset on each ACTION_DOWN.
            float downX;
            boolean swipe;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                float moveX;
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        downX = motionEvent.getX();
                        swipe = false;
                        break;
                    // Two moves past 20 pixels are needed: the first only clears is_swipable, a
                    // later one sets swipe. With a down at x=100, a move to 125 clears
                    // is_swipable, a move to 130 sets swipe, and the lift then keeps the bars.
                    case MotionEvent.ACTION_MOVE:
                        moveX = motionEvent.getX();
                        if (is_swipable) {
                            if (Math.abs(moveX - downX) > 20) {
                                is_swipable = false;
                            }
                        } else if (Math.abs(moveX - downX) > 20) {
                            swipe = true;
                        }

                        break;
                    // is_swipable is always reset here, so the next gesture starts fresh whether
                    // or not this one was a drag.
                    case MotionEvent.ACTION_UP:
                        is_swipable = true;
                        if (!swipe) {
                            is_options_open = false;
                            optionBubble.setVisibility(View.GONE);
                            bottomBar.setVisibility(View.GONE);

                            imageEditBar.setVisibility(View.GONE);
                            backgroundBar.setVisibility(View.GONE);
                            sizeBar.setVisibility(View.GONE);

                            if (selectedOverlay != null) selectedOverlay.setInEdit(false);
                        }
                        break;
                }
                // Returning true for every event keeps the move and up events coming to this
                // listener after the down.
                return true;
            }
        });

        // Any touch on the root outside the content frame, down, move or up, closes every bar and
        // the option bubble.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                is_options_open = false;
                optionBubble.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);

                imageEditBar.setVisibility(View.GONE);
                backgroundBar.setVisibility(View.GONE);
                sizeBar.setVisibility(View.GONE);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case below is keyed on a view id bound in bindViews.
        int id = v.getId();
        Intent intent;
        Integer request_code;

        switch (id) {
            case R.id.ll_fs_back:
                finish();
                break;
            case R.id.ll_fs_done:
                if (selectedOverlay != null)
                    selectedOverlay.setInEdit(false);
                // The capture is stored in capturedBitmap before AfterSaveActivity starts.
                capturedBitmap = captureLayout(contentLayout);
                startActivity(new Intent(context, AfterSaveActivity.class));

                break;
            case R.id.ll_add_option:
                if (is_options_open) {
                    is_options_open = false;
                    optionBubble.setVisibility(View.GONE);
                } else {
                    is_options_open = true;
                    optionBubble.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_fs_add_image:
                // From Android M on this branch only asks for permissions and returns; the code
                // below that opens the picker runs only on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions();
                    return;
                }
                is_options_open = false;
                optionBubble.setVisibility(View.GONE);
                backgroundBar.setVisibility(View.GONE);
                imageEditBar.setVisibility(View.GONE);
                intent = new Intent(context, ImagePickerActivity.class);

                request_code = MODE_ONE;
                startActivityForResult(intent, request_code);
                break;
            case R.id.ll_fs_add_background:
                is_options_open = false;
                optionBubble.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);

                // The thumb list is shown first and the texture list hidden; a thumb tap decides
                // which of them comes next.
                backgroundRecycler.setVisibility(View.GONE);
                thumbRecycler.setVisibility(View.VISIBLE);
                backgroundBar.setVisibility(View.VISIBLE);
                imageEditBar.setVisibility(View.GONE);
                break;
            case R.id.ll_fs_add_sticker:
                is_options_open = false;
                optionBubble.setVisibility(View.GONE);
                backgroundBar.setVisibility(View.GONE);
                imageEditBar.setVisibility(View.GONE);
                intent = new Intent(context, StickerPickerActivity.class);

                request_code = MODE_TWO;
                startActivityForResult(intent, request_code);
                break;
            case R.id.ll_fs_add_text:
                is_options_open = false;
                optionBubble.setVisibility(View.GONE);
                backgroundBar.setVisibility(View.GONE);
                imageEditBar.setVisibility(View.GONE);
                intent = new Intent(context, TextInputActivity.class);

                request_code = MODE_THREE;
                startActivityForResult(intent, request_code);
                break;
            case R.id.ll_fs_add_draw:
                is_options_open = false;
                optionBubble.setVisibility(View.GONE);
                backgroundBar.setVisibility(View.GONE);
                imageEditBar.setVisibility(View.GONE);
                if (selectedOverlay != null)
                    selectedOverlay.setInEdit(false);
                // The drawing screen gets the current canvas through capturedBitmap; its result
                // comes back in drawingBitmap under MODE_FOUR.
                capturedBitmap = captureLayout(contentLayout);

                intent = new Intent(context, FreeDrawActivity.class);

                request_code = MODE_FOUR;
                startActivityForResult(intent, request_code);
                break;
            case R.id.ll_fs_effect_image:
                backgroundBar.setVisibility(View.GONE);

                // editorSourceBitmap is only updated when an overlay is selected.
                if (selectedOverlay != null)
                    editorSourceBitmap = selectedOverlay.getBitmap();

                // The effect screen reads editorSourceBitmap; when no overlay is selected it keeps
                // whatever that field held before.
                startActivityForResult(new Intent(context, ImageEditorActivity.class), MODE_FIVE);
                // The overlay is parked the same way handleOverlayTag parks stickers and text, so
                // cancelling the effect screen puts it back and a result adds a new "IMAGE"
                // overlay.
                viewsOnImage.remove(selectedOverlay);
                contentLayout.removeView(selectedOverlay);
                reopenedOverlay = selectedOverlay;
                break;

            case R.id.ll_fs_set_background:
                backgroundBar.setVisibility(View.GONE);
                imageEditBar.setVisibility(View.GONE);

                // The selected overlay's bitmap becomes the canvas background and the overlay
                // itself leaves the canvas, without being parked in reopenedOverlay.
                if (selectedOverlay != null) {
                    viewsOnImage.remove(selectedOverlay);
                    contentLayout.removeView(selectedOverlay);

                    Bitmap bitmap = selectedOverlay.getBitmap();
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);

                    contentLayout.setBackground(bitmapDrawable);
                }
                break;
            case R.id.ll_fs_border:
                backgroundBar.setVisibility(View.GONE);

                if (selectedOverlay != null) {
                    // An overlay already marked as bordered is left alone, so a second tap adds no
                    // second frame.
                    if (selectedOverlay.getIsborder()) return;

                    viewsOnImage.remove(selectedOverlay);
                    contentLayout.removeView(selectedOverlay);

                    Bitmap bitmap = selectedOverlay.getBitmap();

                    // addBorder recycles the old bitmap, which is safe only because the old view
                    // was just removed from the canvas.
                    bitmap = addBorder(bitmap, 5, Color.WHITE);

                    addOverlayView(bitmap, "IMAGE");
                    // addOverlayView has made the new bordered view the selected overlay, so the
                    // flag is set on it, not on the removed one.
                    selectedOverlay.setIsborder(true);
                }
                break;
            case R.id.ll_size:
                is_options_open = false;
                optionBubble.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                backgroundBar.setVisibility(View.GONE);
                imageEditBar.setVisibility(View.GONE);
                sizeBar.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_sqaure_size:
                ((ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
                // Square and 2:3 clear the content margins; only the full size option sets them.
                sizeLayout.setRatio(1, 1);
                break;
            case R.id.ll_2_3_size:
                ((ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams()).setMargins(0, 0, 0, 0);

                sizeLayout.setRatio(2, 3);

                break;
            case R.id.ll_full_size:
                ((ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams()).setMargins(16, 16, 16, 16);
                // Sets 16 pixel margins on each side and a 4:6 ratio fixed to the width.
                sizeLayout.setRatio(FixedAttribute.WIDTH, 4, 6);
                break;

            case R.id.ll_fs_duplicate_image:
                backgroundBar.setVisibility(View.GONE);

                if (selectedOverlay != null) {
                    Bitmap bitmap = selectedOverlay.getBitmap();
                    // A copy is made so the two overlays never share one bitmap, which matters
                    // because adding a border recycles the bitmap it is given.
                    addOverlayView(bitmap.copy(bitmap.getConfig(), true), "IMAGE");
                }
                break;

            case R.id.ll_fs_delete:
                backgroundBar.setVisibility(View.GONE);
                imageEditBar.setVisibility(View.GONE);

                if (selectedOverlay != null) {
                    viewsOnImage.remove(selectedOverlay);
                    contentLayout.removeView(selectedOverlay);
                }
                break;

            // bringToFront makes the view draw last in contentLayout, and the list is reordered to
            // match: with [a, b, c] and a selected, the list becomes [b, c, a].
            case R.id.ll_fs_top_image:
                backgroundBar.setVisibility(View.GONE);

                // Brings the selected image to the front
                selectedOverlay.bringToFront();

                // Gets the current position in the list
                int current_pos = viewsOnImage.indexOf(selectedOverlay);

                // If it is no longer in the list or already at the end, don't do anything
                if (current_pos < 0 || current_pos == viewsOnImage.size() - 1)
                    break;

                // Remove the image from its current position
                viewsOnImage.remove(current_pos);

                // And add it to the front of the list
                viewsOnImage.add(viewsOnImage.size(), selectedOverlay);
                break;
        }

    }

    /**
     * Downloads the chosen sticker off the main thread and adds it as a "STICKER" overlay. The
     * progress indicator is shown before the download and hidden after it.
     */
    private class StickerDownloadTask extends AsyncTask<String, String, Bitmap> {

        String title = "", detail = "";

        @Override
        protected Bitmap doInBackground(String... params) {
            // Stays null when the URL, connection or stream fails, and also when the data cannot
            // be decoded as an image.
            Bitmap bitmap = null;
            URL url;
            try {
                url = new URL(params[0]);
                Log.e("params[0]",params[0]+"_");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // Decodes straight from the network stream, without sampling down to the screen
                // size.
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The progress indicator is hidden whether or not the download worked.
            setProgressVisible(false);
            try{
                // A null bitmap makes this line throw, and the catch below swallows it, so a
                // failed download adds no overlay.
                Log.e("image_details", bitmap.getWidth()+"_"+  bitmap.getHeight()+"_");
                addOverlayView(bitmap, "STICKER");
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            setProgressVisible(true);
        }
    }

    /**
     * Explains why the permissions are needed; the positive button goes to
     * PermissionSettingsDialogListener and the negative one to FreeStyleNoOpDialogListener, both
     * given this activity.
     */
    public void showSettingsDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Permissions required!")
                .setMessage("Snapframe needs few permissions to work properly. Grant them in settings.")
                .setPositiveButton("GOTO SETTINGS", new PermissionSettingsDialogListener(this))
                .setNegativeButton("CANCEL", new FreeStyleNoOpDialogListener(this))
                .show();
    }
}
