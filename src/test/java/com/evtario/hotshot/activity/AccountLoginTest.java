/*
 * Drives the account screens under Robolectric while the backend server runs. Each test builds an
 * activity, fills its public fields and clicks its views. It then checks the toast, whether the
 * screen is finishing, the next started activity and the user that UserPreferences holds. Field
 * checks show their toast during the click and are read at once with toast(). Server answers reach
 * the main looper later, so steps after a call go through await or awaitToast. Before each test
 * the app's package info is given a signing certificate.
 */
package com.evtario.hotshot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtario.hotshot.R;
import com.google.gson.Gson;
import com.evtario.hotshot.model.User;
import com.evtario.hotshot.utility.UserPreferences;
import com.facebook.login.LoginManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;


import app.api.ApiService;
import backend.BackendServer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Login, Facebook login, signup and forgot password, through the real screens and the backend
 * stand-in (its data file holds dana@example.com with password secret1).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    static final String EMAIL = "dana@example.com";
    static final String PASSWORD = "secret1";

    @BeforeClass
    public static void startServer() throws Exception {
        // The network-failure test stops the server and starts it again in a finally block, so
        // each test finds it running.
        BackendServer.start();
    }

    /** An installed app is signed; login logs the certificate's key hash when it starts. */
    @Before
    public void signPackage() {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // getInternalMutablePackageInfo returns the record the package manager hands out, so later
        // package info lookups see this one signature.
        info.signatures = new Signature[]{new Signature("30820122300d06092a864886f70d0101")};
    }

    /** Idles the main looper until the condition holds (the server answers on it). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Waits up to ten seconds of real time, idling the looper before each check and pausing 20
        // ms so network threads can post answers; past the deadline it fails with the message
        // timed out.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    static void awaitToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so the expected text must differ from the toast shown
        // before the click, or the wait ends at once.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String started(Activity activity) {
        // Each call takes the next started intent off the queue, so a second call gives the
        // following one or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static User storedUser() {
        // Robolectric gives each test a fresh application, so this is null until that test has
        // stored a user.
        return UserPreferences.loadUser(RuntimeEnvironment.getApplication());
    }

    static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void loginChecksFieldsThenRefusesWrongPasswordAndSignsInRightOne() throws Exception {
        LoginActivity login = login();
        // FirebaseTokenListener has handed the instance id token on.
        assertFalse(login.deviceToken.isEmpty());

        // With both fields empty, the email check comes first and its toast appears during the
        // click, with no server call.
        login.loginButton.performClick();
        assertEquals("please enter email ", toast());
        login.emailInput.setText(EMAIL);
        login.passwordInput.setText("   ");
        login.loginButton.performClick();
        assertEquals("Please enter password", toast());

        login.passwordInput.setText("wrong1");
        login.loginButton.performClick();
        // The server's refusal arrives later on the main looper, hence awaitToast rather than
        // toast().
        awaitToast("Invalid email or password");
        assertFalse(login.isFinishing());
        assertEquals(0, login.getLoginState());
        assertNull(storedUser());

        login.passwordInput.setText(PASSWORD);
        login.loginButton.performClick();
        // A successful login finishes the screen, so a finishing screen marks the end of the call.
        await(login::isFinishing);
        assertEquals("Login successful", toast());
        assertEquals(1, login.getLoginState());
        assertEquals("Dana", storedUser().getFirstName());
        assertEquals(DashBoardActivity.class.getName(), started(login));
    }

    @Test
    public void facebookLoginSignsInTheServiceAccountThroughSocialLogin() throws Exception {
        // nanoTime makes the email new on every run, so it can't collide with an account already
        // on the server.
        String email = "finn" + System.nanoTime() + "@example.com";
        // setAccount fixes the profile that LoginManager reports; the finally block clears it with
        // nulls so later tests see none.
        LoginManager.setAccount("Finn", "Berg", email, "1001");
        try {
            LoginActivity login = login();
            login.facebookLayout.performClick();
            await(login::isFinishing);
        } finally {
            LoginManager.setAccount(null, null, null, null);
        }
        User user = storedUser();
        assertEquals(email, user.getEmail());
        assertEquals("Finn", user.getFirstName());
        assertEquals("Berg", user.getLastName());
        // The LOGIN preferences get key Login set to 1; the default of 0 is what is read when the
        // key is absent.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN", Context.MODE_PRIVATE).getInt("Login", 0));
    }

    /** Opens the consultant dialog and, for a row index >= 0, clicks that row. */
    static Dialog consultantDialog(SignupActivity signup, int row) {
        signup.consultantText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.rv_consultant_status);
        // The list needs an explicit measure and layout, 600 px wide and up to 2000 px high,
        // before it creates row views; without this, getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, list.getMeasuredHeight());
        if (row >= 0) {
            // row counts the laid-out children, so it must be below the number of rows that fit.
            list.getChildAt(row).performClick();
        }
        return dialog;
    }

    @Test
    public void signupChecksEachFieldInOrderThenSignsUpAndOpensLogin() throws Exception {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        signup.loginLinkView.performClick();
        assertEquals(LoginActivity.class.getName(), started(signup));
        assertFalse(signup.isFinishing());
        // The consultant statuses load from the server, and the dialog rows exist once all four
        // have arrived.
        await(() -> signup.consultants.size() == 4);

        // Each click below stops at the first field that is still wrong, so one field is fixed per
        // step and the next toast names the following field.
        signup.signupButton.performClick();
        assertEquals("Please enter first name", toast());
        signup.firstNameInput.setText("Ann");
        signup.signupButton.performClick();
        assertEquals("Please enter last name", toast());
        signup.lastNameInput.setText("Lee");
        signup.signupButton.performClick();
        assertEquals("Please enter email", toast());
        // With no @ sign, the email is rejected as invalid rather than as missing.
        signup.emailInput.setText("ann.example.com");
        signup.signupButton.performClick();
        assertEquals("Please enter a valid email address", toast());
        String email = "ann" + System.nanoTime() + "@example.com";
        signup.emailInput.setText(email);
        signup.confirmEmailInput.setText("other@example.com");
        signup.signupButton.performClick();
        assertEquals("Please enter same email address", toast());
        // The upper-case copy passes, so the two emails are compared ignoring case.
        signup.confirmEmailInput.setText(email.toUpperCase());
        signup.signupButton.performClick();
        assertEquals("Please enter phone number", toast());
        signup.phoneInput.setText("5550123");
        signup.signupButton.performClick();
        assertTrue(toast(), toast().startsWith("Please select ") && toast().endsWith(" consultant status"));

        // Closing the dialog keeps the selection; choosing a row sets the value the check reads.
        Dialog dialog = consultantDialog(signup, -1);
        dialog.findViewById(R.id.txt_consultant_dialog_close).performClick();
        assertFalse(dialog.isShowing());
        // Closing without a choice leaves selectedConsultant as the empty string.
        assertEquals("", signup.selectedConsultant);
        // Row 1 is the second status; clicking it sets both the field and the shown text and
        // closes the dialog.
        dialog = consultantDialog(signup, 1);
        assertFalse(dialog.isShowing());
        assertEquals("Senior Consultant", signup.selectedConsultant);
        assertEquals("Senior Consultant", signup.consultantText.getText().toString());

        signup.signupButton.performClick();
        assertEquals("Please enter password", toast());
        signup.passwordInput.setText("abc12");
        signup.signupButton.performClick();
        assertEquals("Password must be 6 character ", toast());
        signup.passwordInput.setText("abc123");
        ConnectivityManager connectivity = (ConnectivityManager) signup.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Clearing the active network makes the form report no connection during the click; the
        // saved NetworkInfo is put back right after.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        signup.signupButton.performClick();
        assertEquals("No internet connection found", toast());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // An email already registered is refused by the server and keeps the form open.
        signup.emailInput.setText(EMAIL);
        signup.confirmEmailInput.setText(EMAIL);
        signup.signupButton.performClick();
        // This text differs from the offline toast shown before it, so the wait can't end early.
        awaitToast("This email is already registered");
        assertFalse(signup.isFinishing());

        signup.emailInput.setText(email);
        signup.confirmEmailInput.setText(email);
        signup.signupButton.performClick();
        await(signup::isFinishing);
        assertEquals("Signup successful, please log in", toast());
        assertEquals(LoginActivity.class.getName(), started(signup));

        // A separate Retrofit client on the same base URL reads back what signup stored, calling
        // synchronously with execute.
        ApiService api = new Retrofit.Builder().baseUrl("https://backend.example/api/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
        User user = api.login(email, "abc123", "").execute().body().getData();
        // User has no getter for the consultant status, so the check looks in Gson's JSON, where
        // the field's key is consultant_status.
        assertTrue(new Gson().toJson(user).contains("\"consultant_status\":\"Senior Consultant\""));
        assertEquals("5550123", user.getPhone());
    }

    @Test
    public void forgotPasswordFromLoginAnswersKnownAndRefusesUnknownEmail() throws Exception {
        LoginActivity login = login();
        login.signupView.performClick();
        assertEquals(SignupActivity.class.getName(), started(login));
        login = login();
        login.forgotPasswordView.performClick();
        assertTrue(login.isFinishing());
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();

        forgot.resetButton.performClick();
        assertEquals("Please enter email", toast());
        forgot.emailInput.setText("nobody@");
        forgot.resetButton.performClick();
        assertEquals("Please enter a valid email address", toast());
        forgot.emailInput.setText("nobody@example.com");
        forgot.resetButton.performClick();
        // A well-formed but unknown email reaches the server, which refuses it and leaves the
        // screen open.
        awaitToast("No account found for this email");
        assertFalse(forgot.isFinishing());

        forgot.emailInput.setText(EMAIL);
        forgot.resetButton.performClick();
        await(forgot::isFinishing);
        assertEquals("Password reset instructions were sent to " + EMAIL, toast());
        assertEquals(DashBoardActivity.class.getName(), started(forgot));

        forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        forgot.backLayout.performClick();
        assertTrue(forgot.isFinishing());
        login = login();
        login.backLayout.performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void failedLoginCallShowsTheNetworkToast() throws Exception {
        LoginActivity login = login();
        login.emailInput.setText(EMAIL);
        login.passwordInput.setText(PASSWORD);
        // With the server stopped the call fails, and the failure toast is the network error
        // string with one leading space.
        BackendServer.stop();
        try {
            login.loginButton.performClick();
            awaitToast(" " + login.getString(R.string.network_calling_error_msg));
        } finally {
            // Restarted in finally so the other tests find the server even if the wait times out.
            BackendServer.start();
        }
        assertFalse(login.isFinishing());
        assertEquals(0, login.getLoginState());
    }
}
