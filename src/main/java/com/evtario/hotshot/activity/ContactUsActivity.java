/*
 * Shows the app's contact phone, email and location fetched from the server. onCreate builds the
 * views and requests the details only when a connection is available. ContactUsResponseCallback
 * receives the reply, and displayContacts fills the views from a DataPayload and reveals the main
 * layout.
 */
package com.evtario.hotshot.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtario.hotshot.R;
import com.evtario.hotshot.model.DataPayload;

import app.api.ApiService;
import app.base.BaseActivity;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ContactUsActivity extends BaseActivity {
    String TAG = ContactUsActivity.class.getSimpleName();
    LinearLayout backLayout, callLayout, contactMainLayout;
    ContactUsActivity self;
    TextView callText, emailText, locationText;
    String phoneNumber;

    /**
     * Needs a non-null payload. The main layout is made visible before its fields are filled.
     */
    void displayContacts(DataPayload dataPayload) {
        contactMainLayout.setVisibility(View.VISIBLE);
        dataPayload.getContent();
        // The number is kept for CallClickListener, which dials what is shown.
        phoneNumber = dataPayload.getPhone();
        callText.setText(phoneNumber);
        emailText.setText(dataPayload.getEmail());
        locationText.setText(dataPayload.getLocation());
    }

    private void bindClickListeners() {
        backLayout.setOnClickListener(new ContactUsCloseListener(this));
        callLayout.setOnClickListener(new CallClickListener(this));
    }

    private void initViews() {
        contactMainLayout = (LinearLayout) findViewById(R.id.ll_contact_main);
        backLayout = (LinearLayout) findViewById(R.id.ll_contact_us_back);
        callLayout = (LinearLayout) findViewById(R.id.ll_call);

        emailText = (TextView) findViewById(R.id.txt_contact_email);
        callText = (TextView) findViewById(R.id.txt_call);
        locationText = (TextView) findViewById(R.id.txt_location);

        bindClickListeners();
    }

    /**
     * Shows progress and queues the request. ContactUsResponseCallback gets the reply, and an
     * exception while building the call is only printed.
     */
    private void loadContactInfo() {
        try {
            setProgressVisible(true);
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl("https://app-server.example/api/");
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofitBuilder.build().create(ApiService.class).getContactDetails().enqueue(new ContactUsResponseCallback(this));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_contact_us);
        self = this;
        initViews();
        // Without a connection no request is made, so the contact fields stay unfilled and only a
        // toast appears.
        if (BaseActivity.checkConnection(self)) {
            loadContactInfo();
        } else {
            Toast.makeText(self, "No internet connection found", Toast.LENGTH_SHORT).show();
        }
    }
}
