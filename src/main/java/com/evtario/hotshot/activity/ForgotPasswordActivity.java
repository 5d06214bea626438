/*
 * Handles a password-reset request. onCreate binds the layout and hands this activity to the back
 * and reset listeners. submitEmail turns on progress, builds a Retrofit client and queues the
 * forgotPassword call. The reply reaches ForgotPasswordCallback later, on its own.
 */
package com.evtario.hotshot.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtario.hotshot.R;

import app.api.ApiService;
import app.base.BaseActivity;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Asks the server to reset the password of an email; ResetPasswordClickListener checks the email
 * first and ForgotPasswordCallback shows the answer.
 */
public class ForgotPasswordActivity extends BaseActivity {

    static final String TAG = "FORGOT_PASSWORD";

    Context context;

    LinearLayout forgotPasswordLayout;
    LinearLayout backLayout;

    TextInputEditText emailInput;

    Button resetButton;

    /**
     * Sends the email exactly as typed.
     */
    final void submitEmail() {
        try {
            // Progress is turned on before the request is built, and nothing in this method turns
            // it off again.
            setProgressVisible(true);
            // A new client is built on every call, with a Gson converter that maps JSON replies to
            // objects.
            Retrofit.Builder restAdapter = new Retrofit.Builder();
            restAdapter.baseUrl("https://backend.example/api/");
            restAdapter.addConverterFactory(GsonConverterFactory.create());
            ApiService service = restAdapter.build().create(ApiService.class);

            // enqueue returns at once; the callback, holding this activity, runs later with the
            // response or failure.
            service.forgotPassword(emailInput.getText().toString())
                    .enqueue(new ForgotPasswordCallback(this));
        } catch (Exception e) {
            // A failure while building or queueing the call is only printed, so the user sees no
            // message from here.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        // Must be set before applyTypefaceRecursively uses it.
        context = this;

        forgotPasswordLayout = (LinearLayout) findViewById(R.id.ll_parent_forgot_password);
        applyTypefaceRecursively(forgotPasswordLayout, context);

        backLayout = (LinearLayout) findViewById(R.id.ll_forgot_password_back);
        emailInput = (TextInputEditText) findViewById(R.id.tedt_forgot_password_email);
        resetButton = (Button) findViewById(R.id.btn_reset_password);

        // Both listeners are handed this activity itself rather than the stored context.
        backLayout.setOnClickListener(new BackClickListener(this));
        resetButton.setOnClickListener(new ResetPasswordClickListener(this));
    }
}
