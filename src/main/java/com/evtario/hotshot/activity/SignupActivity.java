/*
 * Collects signup details and sends them to the server. onCreate binds the views, attaches the
 * click listeners, then starts two asynchronous requests together: the consultant statuses through
 * Retrofit and the Firebase instance id. Their results reach consultants and deviceToken through
 * callbacks. As a result, signUp sends whatever deviceToken holds at that moment, an empty string
 * if the token has not arrived yet. createService builds a new Retrofit client on each call.
 */
package com.evtario.hotshot.activity;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.ConsultantListModel;
import com.google.firebase.iid.FirebaseInstanceId;

import app.api.ApiService;
import app.base.BaseActivity;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;

/**
 * Signup form. The consultant statuses are loaded once, in onCreate, and offered by the dialog
 * that ConsultantDialogClickListener opens; SignupClickListener checks the form before signUp.
 */
public class SignupActivity extends BaseActivity {

    /**
     * Set in onCreate before bindViews, which passes it to applyTypefaceRecursively.
     */
    SignupActivity self;
    String screenTag = "SIGNUP_SCREEN";

    LinearLayout signupLayout;

    TextInputEditText firstNameInput, lastNameInput, emailInput, confirmEmailInput, phoneInput, passwordInput;

    TextView consultantText, loginLinkView;

    Button signupButton;

    /**
     * Filled by ConsultantListCallback; the dialog's adapter shows this same list.
     */
    ArrayList<ConsultantListModel> consultants = new ArrayList<>();
    /**
     * The status chosen in the dialog; empty until one is chosen.
     */
    String selectedConsultant = "";
    /**
     * The instance id token (set by SignupTokenListener), sent as the device token.
     */
    String deviceToken = "";

    private void bindViews() {
        signupLayout = (LinearLayout) findViewById(R.id.ll_parent_signup);
        applyTypefaceRecursively(signupLayout, self);

        firstNameInput = (TextInputEditText) findViewById(R.id.tedt_signup_first_name);
        lastNameInput = (TextInputEditText) findViewById(R.id.tedt_signup_last_name);
        emailInput = (TextInputEditText) findViewById(R.id.tedt_signup_email);
        confirmEmailInput = (TextInputEditText) findViewById(R.id.tedt_signup_confirm_email);
        phoneInput = (TextInputEditText) findViewById(R.id.tedt_signup_phone);
        passwordInput = (TextInputEditText) findViewById(R.id.tedt_signup_password);

        consultantText = (TextView) findViewById(R.id.txt_signup_consultant_status);
        loginLinkView = (TextView) findViewById(R.id.txt_signup_login);
        signupButton = (Button) findViewById(R.id.btn_signup);
    }

    /**
     * Each listener is given this activity, so it can read the fields above and call signUp.
     */
    private void setClickListeners() {
        consultantText.setOnClickListener(new ConsultantDialogClickListener(this));
        signupButton.setOnClickListener(new SignupClickListener(this));
        loginLinkView.setOnClickListener(new LoginLinkClickListener(this));
    }

    /**
     * Gson turns the JSON replies into the model classes; the slash ending the base URL lets
     * Retrofit resolve relative endpoints.
     */
    private ApiService createService() {
        Retrofit.Builder restAdapter = new Retrofit.Builder();
        restAdapter.baseUrl("https://backend.example/api/");
        restAdapter.addConverterFactory(GsonConverterFactory.create());
        return restAdapter.build().create(ApiService.class);
    }

    private void loadConsultantStatuses() {
        // Unlike signUp, no progress is shown and nothing is caught here.
        createService().getConsultantStatuses().enqueue(new ConsultantListCallback(this));
    }

    /**
     * Sends the fields as typed, with the chosen consultant status; the result goes to
     * SignupCallback.
     */
    final void signUp() {
        try {
            setProgressVisible(true);
            // Arguments go in the order first name, last name, email, phone, consultant status,
            // password and token. confirmEmailInput is not sent.
            createService().signup(firstNameInput.getText().toString(), lastNameInput.getText().toString(),
                    emailInput.getText().toString(), phoneInput.getText().toString(), selectedConsultant,
                    passwordInput.getText().toString(), deviceToken)
                    .enqueue(new SignupCallback(this));
        } catch (Exception e) {
            // Any exception is only printed.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        self = this;

        bindViews();

        setClickListeners();

        // This request and the token request below run at once, and either may finish first.
        loadConsultantStatuses();

        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new SignupTokenListener(this));
    }

}
