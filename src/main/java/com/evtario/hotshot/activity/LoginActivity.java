/*
 * Runs the login screen, which offers email and password login and Facebook login, and calls the
 * backend API through Retrofit. Email login sends the typed credentials together with deviceToken.
 * The Facebook path requests profile fields for the token, and callSocialLogin sends the stored
 * firstName, lastName and socialEmail with the FCM id kept in shared preferences. Listener classes
 * in this package drive the flow through the package-visible fields and final methods. onCreate
 * sets context before binding views and creates the Facebook callback manager before any activity
 * result can be forwarded.
 */
package com.evtario.hotshot.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtario.hotshot.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.google.firebase.iid.FirebaseInstanceId;

import app.api.ApiService;
import app.base.BaseActivity;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class LoginActivity extends BaseActivity {

    Context context;

    LinearLayout loginLayout;
    LinearLayout backLayout;
    LinearLayout facebookLayout;

    Button loginButton;

    TextView forgotPasswordView, signupView;

    TextInputEditText passwordInput, emailInput;

    LoginButton facebookLoginButton;
    AccessToken accessToken;

    String logTag = "LOGIN_SCREEN";

    private CallbackManager callbackManager;
    /**
     * The profile fields start as null and callSocialLogin sends them as they stand; deviceToken
     * starts empty, and callLogin sends whatever it holds when called.
     */
    String firstName = null, lastName = null, socialEmail = null, deviceToken = "";

    private void requestFacebookProfile(AccessToken token) {
        GraphRequest graphRequest = GraphRequest.newMeRequest(token, new FacebookProfileCallback(this));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "first_name,last_name,email,id");
        graphRequest.setParameters(parameters);
        // executeAsync returns at once, so the Facebook session is logged out right after the
        // request is queued, not after its reply arrives; the request already carries the token.
        graphRequest.executeAsync();
        LoginManager.getInstance().logOut();
    }

    /**
     * Lets the login callbacks start the profile request from outside this class.
     */
    static void fetchFacebookProfile(LoginActivity activity, AccessToken token) {
        activity.requestFacebookProfile(token);
    }

    private void setupFacebookLogin() {
        facebookLoginButton = (LoginButton) findViewById(R.id.login_button);
        // After the permissions are set, the callback manager is created, and it must exist before
        // onActivityResult forwards results to it.
        facebookLoginButton.setReadPermissions(Arrays.asList("email", "public_profile"));
        callbackManager = CallbackManager.Factory.create();

        facebookLoginButton.registerCallback(callbackManager, new FacebookLoginCallback(this));
    }


    private void bindViews() {
        loginLayout = (LinearLayout) findViewById(R.id.ll_parent_login);
        // context must already be set when this call runs, which is why onCreate assigns it before
        // calling bindViews.
        applyTypefaceRecursively(loginLayout, context);

        backLayout = (LinearLayout) findViewById(R.id.ll_login_back);
        loginButton = (Button) findViewById(R.id.btn_login);
        passwordInput = (TextInputEditText) findViewById(R.id.tedt_login_password);
        emailInput = (TextInputEditText) findViewById(R.id.tedt_login_email);

        forgotPasswordView = (TextView) findViewById(R.id.txt_forgot_password);
        signupView = (TextView) findViewById(R.id.txt_signup);

        facebookLayout = (LinearLayout) findViewById(R.id.ll_login_with_facebook);
    }

    private void setClickListeners() {
        backLayout.setOnClickListener(new LoginCloseListener(this));
        loginButton.setOnClickListener(new LoginValidationListener(this));

        forgotPasswordView.setOnClickListener(new ForgotPasswordClickListener(this));
        signupView.setOnClickListener(new SignupLinkClickListener(this));
        facebookLayout.setOnClickListener(new LoginButtonClickListener(this));
    }

    /**
     * Logs the SHA key hash of each signing certificate of the app.
     **/
    private void printKeyHash() {
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo(
                    "com.evtario.hotshot",
                    PackageManager.GET_SIGNATURES);

            // The key hash is computed once for each signing certificate; if the package lookup or
            // the digest fails, the error is ignored and nothing is logged.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException ignored) {

        } catch (NoSuchAlgorithmException ignored) {

        }
    }


    final void callSocialLogin() {

        try {
            setProgressVisible(true);
            SharedPreferences prefs = getSharedPreferences("FCM", MODE_PRIVATE);
            // When no FCM_ID entry exists, an empty string is sent.
            String strSendFCM = prefs.getString("FCM_ID", "");

            Retrofit.Builder restAdapter = new Retrofit.Builder();

            restAdapter.baseUrl("https://backend.example/api/");
            restAdapter.addConverterFactory(GsonConverterFactory.create());
            ApiService service = restAdapter.build().create(ApiService.class);

            // Both login paths build a new Retrofit client on each call, and Retrofit delivers the
            // reply to the callback on the main thread.
            service.socialLogin(socialEmail, lastName, firstName, strSendFCM)
                    .enqueue(new LoginResponseCallback(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void callLogin() {

        try {
            setProgressVisible(true);
            String email = emailInput.getText().toString();
            String password = passwordInput.getText().toString();

            Retrofit.Builder restAdapter = new Retrofit.Builder();
            restAdapter.baseUrl("https://backend.example/api/");
            restAdapter.addConverterFactory(GsonConverterFactory.create());
            ApiService service = restAdapter.build().create(ApiService.class);

            // The email and password are sent exactly as typed, without trimming.
            service.login(email, password, deviceToken)
                    .enqueue(new LoginResponseHandler(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding here is what delivers the Facebook login result to FacebookLoginCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        context = this;

        bindViews();

        setClickListeners();

        printKeyHash();

        setupFacebookLogin();

        // The Firebase instance id request completes asynchronously and reports to
        // FirebaseTokenListener.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new FirebaseTokenListener(this));
    }

}
