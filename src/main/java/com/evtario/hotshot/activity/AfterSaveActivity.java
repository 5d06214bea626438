/*
 * Lets the user save the captured bitmap as a PNG on external storage and share it, either to one
 * named app or through the system chooser. onCreate builds the views and a pending SaveImageTask,
 * and onClick routes each button to that task or to a new share task. Each share task starts the
 * save in onPreExecute, does nothing in the background, and acts in onPostExecute only if saved is
 * true, passing savedFile to other apps through FileProvider.
 */
package com.evtario.hotshot.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtario.hotshot.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.base.BaseActivity;

/**
 * Shows the saved image with save and share actions. The image is written at most once per screen,
 * and every share action starts the save first if it has not happened; after a failed save the
 * next action tries again.
 */
public class AfterSaveActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shares to the single app named by targetPackage, which is read only in onPostExecute;
     * another share tap before this task finishes therefore changes where it shares.
     */
    public class ShareAppTask extends AsyncTask<String, Void, String> {
        /**
         * No background work is done here. execute() runs tasks one at a time on AsyncTask's
         * serial executor, so a save queued in onPreExecute finishes its write before this runs,
         * and saved is settled by onPostExecute.
         */
        @Override
        protected String doInBackground(String... strings) {
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A failed save has already said so on the screen, and there is no file to share.
            if (!saved)
                return;
            // An intent limited to a missing package would find no activity to start, so an absent
            // app only gets a toast.
            if (isAppInstalled(targetPackage))
                shareToApp(targetPackage);
            else {
                Toast.makeText(self, R.string.txt_msg_app_not_available, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            // An AsyncTask instance throws IllegalStateException if executed twice, even while it
            // runs, so only a pending saveTask is started.
            if (saveTask.getStatus() == AsyncTask.Status.PENDING)
                saveTask.execute();
        }
    }

    /**
     * Shares through the system chooser, so the user picks the receiving app.
     */
    public class ShareChooserTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // savedFile is assigned before the write begins, so after a failure it can name a
            // partial or missing file; saved is the only reliable gate.
            if (!saved)
                return;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // FileProvider turns savedFile into a content URI that receivers can open. The
            // authority string must match the app's declared provider, and the file must lie in a
            // path that provider exposes, or getUriForFile throws.
            shareIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(
                            self,
                            "com.evtario.hotshot.provider",
                            savedFile
                    )
            );
            try {
                startActivity(Intent.createChooser(shareIntent, "Share photo"));
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
            if (saveTask.getStatus() == AsyncTask.Status.PENDING)
                saveTask.execute();
        }
    }

    /**
     * Writes capturedBitmap on a background thread. onPreExecute and onPostExecute toggle the
     * spinner and status text on the UI thread; onPostExecute reads saved for the outcome.
     */
    public class SaveImageTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // The outcome reaches onPostExecute through the saved field, not through the task
            // result, which stays null.
            saveToExternalStorage(capturedBitmap);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            savingProgress.setVisibility(View.GONE);
            // On a failed write the status says so, and a new pending task lets the next save or
            // share tap try again.
            if (!saved) {
                saveStateText.setText(R.string.txt_msg_save_failed);
                saveTask = new SaveImageTask();
                return;
            }
            saveStateIcon.setVisibility(View.VISIBLE);
            saveStateIcon.setBackgroundResource(R.drawable.ic_done);
            saveStateText.setText(R.string.txt_msg_saved_success);

        }

        @Override
        protected void onPreExecute() {
            saveStateIcon.setVisibility(View.GONE);
            savingProgress.setVisibility(View.VISIBLE);
            saveStateText.setText(R.string.txt_msg_saving);
        }
    }

    LinearLayout backButton, saveToGalleryButton, shareInstaButton, shareFacebookButton, shareMessengerButton,
            shareWhatsappButton, shareTwitterButton, shareMoreButton;

    /**
     * Set by saveToExternalStorage on the background thread and read by the share paths
     * afterwards. It is null until a save starts.
     */
    File savedFile = null;

    ImageView savedImageView, saveStateIcon;
    RelativeLayout saveToGalleryLayout, sharePhotosLayout;
    AfterSaveActivity self;
    ProgressBar savingProgress;
    /**
     * Becomes true only after a complete write; saveTask's status gates its repeat runs.
     */
    boolean saved = false;
    /**
     * Replaced by a fresh pending task after a failed save, so the PENDING checks let the next tap
     * run it. After a success it stays FINISHED, and later taps skip the save.
     */
    SaveImageTask saveTask;
    TextView saveStateText;
    /**
     * Package of the app picked by the last share button.
     */
    String targetPackage;

    /**
     * Only NameNotFoundException, raised when no package has that name, counts as not installed.
     */
    private boolean isAppInstalled(String packageName) {
        boolean result;
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }
        return result;
    }

    private void initViews() {
        savedImageView = (ImageView) findViewById(R.id.img_save);
        savedImageView.setImageBitmap(capturedBitmap);

        backButton = (LinearLayout) findViewById(R.id.ll_save_back);
        saveToGalleryButton = (LinearLayout) findViewById(R.id.ll_save_to_gallery);
        shareInstaButton = (LinearLayout) findViewById(R.id.ll_share_insta);
        shareFacebookButton = (LinearLayout) findViewById(R.id.ll_share_facebook);
        shareMessengerButton = (LinearLayout) findViewById(R.id.ll_share_fb_meg);
        shareWhatsappButton = (LinearLayout) findViewById(R.id.ll_share_whatsapp);
        shareTwitterButton = (LinearLayout) findViewById(R.id.ll_share_twitter);
        shareMoreButton = (LinearLayout) findViewById(R.id.ll_share_more);

        saveStateIcon = (ImageView) findViewById(R.id.img_save_state);
        saveStateText = (TextView) findViewById(R.id.txt_save_state);

        savingProgress = (ProgressBar) findViewById(R.id.prb_saving_state);

        saveToGalleryLayout = (RelativeLayout) findViewById(R.id.relSavetoGallery);
        sharePhotosLayout = (RelativeLayout) findViewById(R.id.relSharePhotos);

    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        saveToGalleryButton.setOnClickListener(this);
        saveToGalleryLayout.setOnClickListener(this);
        sharePhotosLayout.setOnClickListener(this);
        shareInstaButton.setOnClickListener(this);
        shareFacebookButton.setOnClickListener(this);
        shareMessengerButton.setOnClickListener(this);
        shareWhatsappButton.setOnClickListener(this);
        shareTwitterButton.setOnClickListener(this);
        shareMoreButton.setOnClickListener(this);
    }

    /**
     * Runs on the background thread after the stream is closed, so the media scanner indexes a
     * complete file and gallery apps can list it.
     */
    private void notifyMediaScanner() {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(savedFile));
        sendBroadcast(scanIntent);
    }

    /**
     * Runs on SaveImageTask's background thread. The file is IMG_ plus the current time to the
     * second in yyyyMMdd_HHmmss form plus .png, inside a HotShot folder at the root of external
     * storage.
     */
    public boolean saveToExternalStorage(Bitmap bitmapImage) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HotShot/";
        try {
            File dir = new File(savePath);
            if (!dir.exists()) {
                // The result of mkdirs is not checked. A missing folder shows up as an exception
                // from createNewFile or the stream, which the catch turns into saved = false.
                dir.mkdirs();
            }

            String fileName = "IMG_" + timeStamp + ".png";

            savedFile = new File(savePath, fileName);
            // If a file of that name already exists, createNewFile returns false and the stream
            // below overwrites it.
            savedFile.createNewFile();

            FileOutputStream fos = new FileOutputStream(savedFile);
            try {
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                // Closes the stream even when compress or flush throws, before the exception
                // reaches the outer catch.
                fos.close();
            }

            notifyMediaScanner();
            saved = true;
            return true;
        } catch (Exception e) {
            Log.e("saveToExternalStorage()", e.getMessage());
            saved = false;
            return false;
        }
    }

    /**
     * Reached only from ShareAppTask, after the save succeeded and the package was found.
     * setPackage limits the send to that one app.
     */
    public void shareToApp(String packageName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                        self,
                        "com.evtario.hotshot.provider",
                        savedFile
                )
        );
        shareIntent.setPackage(packageName);
        startActivity(shareIntent);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_save_back:
                finish();
                break;
            case R.id.relSavetoGallery:
                // Only a pending task runs, so a tap while the save is RUNNING, or after it has
                // FINISHED successfully, does nothing.
                if (saveTask.getStatus() == AsyncTask.Status.PENDING)
                    saveTask.execute();
                break;
            case R.id.relSharePhotos:
                // Each share tap creates its own task, because an AsyncTask instance can run only
                // once.
                new ShareChooserTask().execute();
                break;

            case R.id.ll_share_insta:
                this.targetPackage = "com.instagram.android";
                new ShareAppTask().execute();
                break;
            case R.id.ll_share_facebook:
                this.targetPackage = "com.facebook.katana";
                new ShareAppTask().execute();
                break;
            case R.id.ll_share_fb_meg:
                this.targetPackage = "com.facebook.orca";
                new ShareAppTask().execute();
                break;
            case R.id.ll_share_whatsapp:
                this.targetPackage = "com.whatsapp";
                new ShareAppTask().execute();
                break;
            case R.id.ll_share_twitter:
                this.targetPackage = "com.twitter.android";
                new ShareAppTask().execute();
                break;
            case R.id.ll_share_more:
                new ShareChooserTask().execute();

                break;

        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_after_save);
        self = this;
        initViews();
        setClickListeners();
        // Must exist before any tap, since onClick and both share tasks read its status.
        this.saveTask = new SaveImageTask();
    }
}
