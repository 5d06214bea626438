/*
 * Loads the stored user into editable fields and gathers the pending changes in three fields:
 * user, visibility and imageData. uploadProfile and deleteAccount later read these. The
 * package-private final methods are the entry points for the listener classes, which each receive
 * this activity. They show the delete and photo-source dialogs, request permissions, start the
 * camera or gallery, and send the update or deletion. onActivityResult turns a chosen photo into
 * Base64 in imageData, and the visibility dialog starts from the current visibility code. onCreate
 * must run initViews before setClickListeners and fillFields, because both use the views it looks
 * up.
 */
package com.evtario.hotshot.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtario.hotshot.R;
import com.evtario.hotshot.model.User;
import com.karumi.dexter.Dexter;

import app.api.ApiService;
import app.base.BaseActivity;
import app.common.ui.profile.ProfileDialog;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Edits the stored user's name, phone, visibility and photo. Save sends them and the reply goes
 * to EditProfileResponseCallback; the screen also leads to the password change and to deleting
 * the account.
 */
public class EditProfileActivity extends BaseActivity {

    String TAG = EditProfileActivity.class.getSimpleName();
    /**
     * Assigned to this in onCreate before initViews; it serves as the Context for typefaces, Glide
     * and the dialogs.
     */
    EditProfileActivity activity;

    LinearLayout parentLayout;
    LinearLayout backLayout;
    LinearLayout visibilityLayout;

    ImageView profileImage;
    ProgressBar progressBar;

    TextView changePhotoText, emailText, visibilityText, changePasswordText, deleteAccountText;
    EditText firstNameField, lastNameField, phoneField;
    Button saveButton;

    User user;

    /**
     * "0" is public and "1" only me. Starts from the stored user.
     */
    String visibility;

    /**
     * Base64 JPEG of a newly chosen photo. Empty keeps the stored photo on save.
     */
    String imageData = "";

    private void initViews() {

        parentLayout = (LinearLayout) findViewById(R.id.ll_parent_edit_profile);
        // Uses activity, which onCreate has already set by the time initViews runs.
        applyTypefaceRecursively(parentLayout, activity);

        backLayout = (LinearLayout) findViewById(R.id.ll_edit_profile_back);
        visibilityLayout = (LinearLayout) findViewById(R.id.ll_visibility);
        profileImage = (ImageView) findViewById(R.id.img_edit_profile);
        progressBar = (ProgressBar) findViewById(R.id.pb_edit_profile);
        changePhotoText = (TextView) findViewById(R.id.txt_change_photo);
        emailText = (TextView) findViewById(R.id.txt_edit_profile_email);
        visibilityText = (TextView) findViewById(R.id.txt_visibility);
        changePasswordText = (TextView) findViewById(R.id.txt_change_password);
        deleteAccountText = (TextView) findViewById(R.id.txt_delete_account);
        firstNameField = (EditText) findViewById(R.id.edt_first_name);
        lastNameField = (EditText) findViewById(R.id.edt_last_name);
        phoneField = (EditText) findViewById(R.id.edt_phone);
        saveButton = (Button) findViewById(R.id.btn_save_profile);

    }

    /**
     * Every view used here comes from initViews, so this must run after it.
     */
    private void setClickListeners() {

        backLayout.setOnClickListener(new EditProfileFinishClickListener(this));
        changePhotoText.setOnClickListener(new StoragePermissionClickListener(this));
        changePasswordText.setOnClickListener(new EditProfileChangePasswordListener(this));
        deleteAccountText.setOnClickListener(new EditProfileReloadListener(this));
        saveButton.setOnClickListener(new EditProfileSaveClickListener(this));

        visibilityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVisibilityDialog();
            }
        });

    }

    /**
     * Fills the fields from the stored user. The progress bar stays until EditProfileImageListener
     * hears the photo load end, either way.
     */
    private void fillFields() {

        // The loaded user is kept because uploadProfile and deleteAccount take its user id from
        // here.
        user = loadUser();
        firstNameField.setText(user.getFirstName());
        lastNameField.setText(user.getLastName());
        emailText.setText(user.getEmail());
        phoneField.setText(user.getPhone());

        visibility = user.getVisibility();
        // Any value other than "1", including null, shows the public label; for example, "0" shows
        // public_view.
        visibilityText.setText(getResources().getString("1".equals(visibility) ? R.string.only_me : R.string.public_view));

        // The no_image placeholder shows while the stored photo loads.
        Glide.with(activity).load(user.getImage())
                .placeholder(R.drawable.no_image)
                .listener(new EditProfileImageListener(this))
                .into(profileImage);

    }

    /**
     * The current choice is checked before the listeners are set, so nothing fires for it. The
     * views exist only after show().
     */
    private void showVisibilityDialog() {

        ProfileDialog dialog = new ProfileDialog(activity);
        dialog.show();

        // A null or unknown visibility code checks the public option.
        dialog.visibilityGroup.check("1".equals(visibility) ? R.id.radio_private : R.id.radio_public);
        dialog.visibilityGroup.setOnCheckedChangeListener(new ProfileVisibilityListener(this));
        // Each option also gets its own click listener holding the dialog, on top of the group's
        // change listener.
        dialog.publicOption.setOnClickListener(new PublicViewOptionListener(this, dialog));
        dialog.onlyMeOption.setOnClickListener(new OnlyMeOptionListener(this, dialog));
        dialog.closeText.setOnClickListener(new EditProfileDismissListener(this, dialog));

    }

    /**
     * Cancel only closes the dialog; delete closes it and sends the deletion.
     */
    final void showDeleteAccountDialog() {

        final Dialog dialog = new Dialog(activity);
        // The title feature has to be requested before setContentView on this plain Dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_account);

        dialog.findViewById(R.id.txt_delete_cancel).setOnClickListener(new DeleteAccountCancelListener(this, dialog));
        dialog.findViewById(R.id.txt_delete_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, so it is gone before deleteAccount shows the progress
                // bar and sends the request.
                dialog.dismiss();
                deleteAccount();
            }
        });

        dialog.show();

    }

    /**
     * Results go to EditProfilePermissionsListener.
     */
    final void requestPermissions() {

        // Dexter checks all three permissions in one request, and the listener gets a single
        // report covering them together.
        Dexter.withActivity(activity)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .withListener(new EditProfilePermissionsListener(this)).check();

    }

    /**
     * Sends the user to app settings when permissions are permanently denied.
     */
    public void showSettingsDialog() {

        new AlertDialog.Builder(this)
                .setTitle("Permissions required!")
                .setMessage("A new photo needs the camera and storage permissions. Grant them in settings.")
                .setPositiveButton("GOTO SETTINGS", new EditProfileDialogOkListener(this))
                .setNegativeButton("CANCEL", new EditProfileNoOpDialogListener(this))
                .show();

    }

    /**
     * Cancel is matched by neither branch of ProfilePhotoSourceListener, so it only closes the
     * list.
     */
    final void showImagePickerDialog() {

        // The same array goes to the listener, so it can match the tapped index to its label.
        final String[] options = {"Camera", "Gallery", "Cancel"};
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.edit_profile_change_photo))
                .setItems(options, new ProfilePhotoSourceListener(this, options))
                .show();

    }

    final void captureImage() {
        // MODE_ONE and MODE_TWO are the request codes onActivityResult uses to tell camera results
        // from gallery results.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), MODE_ONE);
    }

    final void pickImageFromGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), MODE_TWO);
    }

    /**
     * The camera hands back a small bitmap in the "data" extra; the gallery a content Uri. The
     * chosen photo is shown and kept as Base64 for the next save.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves both the shown photo and imageData as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        Bitmap bitmap = null;
        try {
            if (requestCode == MODE_ONE) {
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == MODE_TWO) {
                InputStream stream = getContentResolver().openInputStream(data.getData());
                // decodeStream returns null for data it cannot decode, which leaves imageData
                // unchanged.
                bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
            }
        } catch (Exception e) {
            // Any failure, such as missing extras or a Uri that cannot be opened, is printed and
            // leaves bitmap null.
            e.printStackTrace();
        }

        if (bitmap != null) {
            profileImage.setImageBitmap(bitmap);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 90 JPEG. NO_WRAP produces a single line with no newline breaks, and each new
            // pick replaces the previous one.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            imageData = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }

    }

    /**
     * A new Retrofit instance is built on every call, with Gson converting request and response
     * bodies.
     */
    private ApiService createService() {
        Retrofit.Builder restAdapter = new Retrofit.Builder();
        restAdapter.baseUrl("https://app-server.example/api/");
        restAdapter.addConverterFactory(GsonConverterFactory.create());
        return restAdapter.build().create(ApiService.class);
    }

    /**
     * Sends the fields as typed, the visibility code and the new photo, if any.
     */
    final void uploadProfile() {

        try {
            setProgressVisible(true);
            // The text goes exactly as typed, without trimming or checks, and the visibility code
            // is sent even when it was not changed.
            createService().updateProfile(user.getUserId(), firstNameField.getText().toString(),
                    lastNameField.getText().toString(), phoneField.getText().toString(), visibility, imageData)
                    .enqueue(new EditProfileResponseCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    final void deleteAccount() {

        try {
            setProgressVisible(true);
            // The deletion reply arrives asynchronously on EditProfileUpdateCallback.
            createService().deleteAccount(user.getUserId()).enqueue(new EditProfileUpdateCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // activity must be set before initViews, which passes it to the typeface call, and before
        // fillFields, which hands it to Glide.
        activity = this;

        initViews();
        setClickListeners();
        fillFields();

    }

}
