/*
 * Drives the account screens (option menu, profile, edit profile and change password) under
 * Robolectric against a locally started BackendServer, and checks what each screen shows, stores
 * and starts. loggedIn signs a new account up through the Retrofit ApiService, logs it in, and
 * passes the result to store, which writes the login flag and the user to preferences so that
 * activities built afterwards see a logged-in user. started reads one launched intent at a time
 * from an activity's shadow, and dexter builds the permission activity that a photo change
 * launches. Asynchronous results are waited for with AccountLoginTest.await. Tests that stop the
 * server start it again in a finally block, so later tests can still reach it.
 */
package com.evtario.hotshot.activity;

import static com.evtario.hotshot.activity.AccountLoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.evtario.hotshot.R;
import com.evtario.hotshot.model.User;
import com.evtario.hotshot.utility.UserPreferences;
import com.karumi.dexter.DexterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import app.api.ApiService;
import app.common.ui.profile.ProfileDialog;
import app.picker.PhotosFragment;
import app.ui.adapters.TabPagerAdapter;
import backend.BackendServer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Option menu, profile, edit profile and change password, run against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountProfileTest {

    /**
     * Used both to sign up each test account and to log it in again, so the change-password test
     * can rely on it being the correct current password.
     */
    static final String PASSWORD = "secret1";
    /**
     * The three permissions the photo change asks for through Dexter; granting all of them
     * beforehand lets the check pass without a request dialog.
     */
    static final String[] PHOTO_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Runs once before any test in the class, so every API call and screen has a server to answer
     * it.
     */
    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    /**
     * Builds a new Retrofit client on each call; Gson decodes the responses into the bodies whose
     * getStatus and getData the tests read, and Retrofit requires the base URL to end in "/".
     */
    static ApiService api() {
        return new Retrofit.Builder().baseUrl("https://backend.example/api/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs a new account up on the server, logs it in and stores it as login does. */
    static User loggedIn() throws Exception {
        // The nanoTime suffix gives each call its own address, so a test does not sign up an email
        // that an earlier test already registered on the same running server.
        String email = "ann" + System.nanoTime() + "@example.com";
        // A status of 1 is what these tests treat as success; any other value fails the test
        // before login is tried.
        assertEquals(1, api().signup("Ann", "Lee", email, "5550100", "Consultant", PASSWORD, "").execute().body().getStatus());
        // The User in the login response is what gets stored, matching what the login screen
        // keeps.
        return store(api().login(email, PASSWORD, "").execute().body().getData());
    }

    /**
     * Writes the "Login" flag and the user in the same way as a real login, so screens built
     * afterwards start logged in.
     */
    static User store(User user) {
        // commit writes synchronously, so the flag is already in place when the next activity
        // reads it during setup.
        app().getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit().putInt("Login", 1).commit();
        UserPreferences.saveUser(app(), user);
        return user;
    }

    /**
     * Each call takes one intent off the activity's queue of started intents, so successive calls
     * see successive launches. It returns the target class name for explicit intents, the action
     * for implicit ones, and null when nothing was started.
     */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /**
     * Makes a 40x40 bitmap filled with a single colour and encodes it as PNG, which gives real
     * image bytes for the upload and for the content resolver; PNG is lossless, so the quality
     * argument has no effect.
     */
    static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Builds the DexterActivity that the permission check started. */
    static DexterActivity dexter(Activity from) {
        // This consumes the next started intent, so a caller must not read it with started()
        // first.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, which is when Dexter checks or requests the
        // permissions.
        return Robolectric.buildActivity(DexterActivity.class, intent).setup().get();
    }

    @Test
    public void optionMenuLeadsToProfileOrLoginNewsAndContactUs() {
        // No login flag is saved yet, so tapping the profile entry leads to the login screen.
        OptionMenuActivity menu = Robolectric.buildActivity(OptionMenuActivity.class).setup().get();
        menu.profileLayout.performClick();
        assertEquals(LoginActivity.class.getName(), started(menu));

        // Setting the login state to 1 makes the same tap open the profile instead.
        menu.saveLoginState(1);
        menu.profileLayout.performClick();
        assertEquals(ProfileActivity.class.getName(), started(menu));
        menu.newsLayout.performClick();
        assertEquals(NewsListActivity.class.getName(), started(menu));
        menu.contactUsLayout.performClick();
        assertEquals(ContactUsActivity.class.getName(), started(menu));

        menu.backLayout.performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void profileShowsStoredUserWithPhotoAndTabs() throws Exception {
        User user = loggedIn();
        // NO_WRAP keeps the base64 text on one line, with no line breaks inside the form value.
        String photo = Base64.encodeToString(png(), Base64.NO_WRAP);
        // The stored user is replaced by the server's reply, which includes the image, so
        // ProfileActivity loads the uploaded photo.
        store(api().updateProfile(user.getUserId(), "Ann", "Lee", "5550100", "0", photo).execute().body().getData());

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Ann Lee", profile.nameText.getText().toString());
        assertEquals(user.getEmail(), profile.emailText.getText().toString());
        // The progress indicator is hidden once Glide has finished loading.
        await(() -> profile.imageProgress.getVisibility() == View.GONE);
        Drawable shown = profile.profileImage.getDrawable();
        // Glide can show the result inside a cross-fade TransitionDrawable; layer 1 is the new
        // image and layer 0 is the placeholder.
        if (shown instanceof TransitionDrawable) {
            shown = ((TransitionDrawable) shown).getDrawable(1);
        }
        assertTrue(shown instanceof GlideDrawable);

        assertEquals(3, profile.tabLayout.getTabCount());
        assertEquals("Photos", profile.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Likes", profile.tabLayout.getTabAt(1).getText().toString());
        assertEquals("Remixes", profile.tabLayout.getTabAt(2).getText().toString());
        assertTrue(((TabPagerAdapter) profile.viewPager.getAdapter()).getItem(0) instanceof PhotosFragment);
        // Selecting a tab moves the pager, but the page change may be posted, so the test waits
        // for it.
        profile.tabLayout.getTabAt(2).select();
        await(() -> profile.viewPager.getCurrentItem() == 2);

        profile.editText.performClick();
        assertEquals(EditProfileActivity.class.getName(), started(profile));
        profile.backLayout.performClick();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void editProfileFillsChoosesVisibilityAndPhotoThenSaves() throws Exception {
        User user = loggedIn();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        assertEquals("Ann", edit.firstNameField.getText().toString());
        assertEquals("Lee", edit.lastNameField.getText().toString());
        assertEquals("5550100", edit.phoneField.getText().toString());
        assertEquals(user.getEmail(), edit.emailText.getText().toString());
        assertEquals("Public", edit.visibilityText.getText().toString());

        // The visibility dialog opens with the current choice, Public, checked; choosing "Only me"
        // sets the code "1", updates the label and closes the dialog.
        edit.visibilityLayout.performClick();
        ProfileDialog dialog = (ProfileDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.publicOption.isChecked());
        dialog.onlyMeOption.performClick();
        assertEquals("1", edit.visibility);
        assertEquals("Only me", edit.visibilityText.getText().toString());
        assertFalse(dialog.isShowing());

        // The user allows the permissions that Dexter asks for; the photo source list opens.
        edit.changePhotoText.performClick();
        // Granting the permissions before Dexter runs means it reports them all granted and the
        // source list opens straight away.
        shadowOf(app()).grantPermissions(PHOTO_PERMISSIONS);
        dexter(edit);
        AlertDialog sources = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(sources.isShowing());
        // Item 1 is the entry that starts an ACTION_PICK for a result.
        shadowOf(sources).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        // Registering the PNG bytes under the chosen URI lets the activity read the picked image
        // through the content resolver.
        shadowOf(app().getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(png()));
        // Returning RESULT_OK with that URI fills imageData, which the save then uploads.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        assertFalse(edit.imageData.isEmpty());

        edit.changePasswordText.performClick();
        assertEquals(ChangePasswordActivity.class.getName(), started(edit));

        edit.firstNameField.setText("Anna");
        // Saving sends the changed first name, the "1" visibility and the photo, finishes the
        // screen, and stores the server's user, whose image is now a server URL.
        edit.saveButton.performClick();
        await(edit::isFinishing);
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        User stored = UserPreferences.loadUser(app());
        assertEquals("Anna", stored.getFirstName());
        assertEquals("1", stored.getVisibility());
        assertTrue(stored.getImage().startsWith("http://server.example/img/user-"));
        assertEquals(OptionMenuActivity.class.getName(), started(edit));
    }

    @Test
    public void photoPermissionDeniedForGoodOffersTheSettings() throws Exception {
        // Here the permissions are not granted, so Dexter has to ask for them.
        loggedIn();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        edit.changePhotoText.performClick();
        DexterActivity dexter = dexter(edit);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Answering the request with all three denied makes Dexter treat them as denied; idling
        // the looper runs the callbacks it posts.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permissions required!", shadowOf(settings).getTitle().toString());
        // The positive button starts the app-details settings screen, and the test reads that
        // intent from the application's shadow.
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(app()).getNextStartedActivity().getAction());
    }

    @Test
    public void deleteAccountLogsOutAndOpensDashboard() throws Exception {
        User user = loggedIn();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // The first dialog is cancelled and must only close; the second is confirmed and deletes
        // the account.
        edit.deleteAccountText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_delete_cancel).performClick();
        assertFalse(dialog.isShowing());

        edit.deleteAccountText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_delete_confirm).performClick();
        await(edit::isFinishing);
        assertEquals("Account deleted", ShadowToast.getTextOfLatestToast());
        // After deletion the login flag is 0, no user is stored, and the dashboard is opened.
        assertEquals(0, edit.getLoginState());
        assertNull(UserPreferences.loadUser(app()));
        assertEquals(DashBoardActivity.class.getName(), started(edit));
        // Status 0 from a login with the old credentials shows that the server no longer accepts
        // the account.
        assertEquals(0, api().login(user.getEmail(), PASSWORD, "").execute().body().getStatus());
    }

    /**
     * Fills all three password fields and taps save; this is the only way the tests submit the
     * form.
     */
    static void submit(ChangePasswordActivity screen, String current, String fresh, String again) {
        screen.currentPassField.setText(current);
        screen.newPassField.setText(fresh);
        screen.newPassAgainField.setText(again);
        screen.saveButton.performClick();
    }

    @Test
    public void changePasswordChecksItsInputsInOrder() throws Exception {
        loggedIn();
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Each row is current, new and repeated password, followed by the expected toast. The rows
        // follow the order of the screen's checks: an empty current password, an empty new one, a
        // new one equal to the current one apart from letter case, an empty repeat, and a repeat
        // that differs, where even a case-only difference counts.
        String[][] cases = {
                {"", "new1", "new1", screen.getString(R.string.cur_pass_error)},
                {"old1", "", "", screen.getString(R.string.new_pass_error)},
                {"old1", "OLD1", "", screen.getString(R.string.new_cur_pass_error)},
                {"old1", "new1", "", screen.getString(R.string.new_pass_again_error)},
                {"old1", "new1", "new2", screen.getString(R.string.new_again_pass_error)},
                {"old1", "new1", "NEW1", screen.getString(R.string.new_again_pass_error)},
        };
        for (String[] c : cases) {
            submit(screen, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen stops at the connectivity check and shows its offline
        // toast instead of calling the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        submit(screen, "old1", "new1", "new1");
        assertEquals("No internet connection found", ShadowToast.getTextOfLatestToast());
        // Seven is the six validation toasts plus the one offline toast; Robolectric clears the
        // toast record between tests, so none are carried over.
        assertEquals(7, ShadowToast.shownToastCount());

        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changePasswordRefusedThenChangedLogsOut() throws Exception {
        User user = loggedIn();
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // A wrong current password is refused by the server: the screen stays open and the login
        // flag stays at 1.
        submit(screen, "wrong1", "fresh22", "fresh22");
        await(() -> "Current password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(1, screen.getLoginState());

        // The correct password succeeds. The screen logs out, clears the stored user and opens the
        // dashboard, and the new password is then accepted by login.
        submit(screen, PASSWORD, "fresh22", "fresh22");
        await(screen::isFinishing);
        assertEquals(0, screen.getLoginState());
        assertNull(UserPreferences.loadUser(app()));
        assertEquals(DashBoardActivity.class.getName(), started(screen));
        assertEquals(1, api().login(user.getEmail(), "fresh22", "").execute().body().getStatus());
    }

    @Test
    public void failedCallShowsTheNetworkToast() throws Exception {
        loggedIn();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // The toast is expected to be the network error string with a single leading space.
        String expected = " " + edit.getString(R.string.network_calling_error_msg);
        // Stopping the server makes the save call fail. The finally block starts it again whatever
        // the outcome, so later tests are not left without a server.
        BackendServer.stop();
        try {
            edit.saveButton.performClick();
            await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            BackendServer.start();
        }
        // A failed save neither finishes the screen nor starts another one.
        assertFalse(edit.isFinishing());
        assertNull(started(edit));
    }
}
