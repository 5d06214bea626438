/*
 * Routes the four menu rows through one onClick that switches on the clicked view's id. Back
 * finishes this screen; each other row starts a new activity on top of it.
 */
package com.evtario.hotshot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evtario.hotshot.R;

import app.base.BaseActivity;

/**
 * The menu reached from the dashboard and after a profile save. It leads to the profile (or to
 * login when nobody is logged in), the news list and the contact details.
 */
public class OptionMenuActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned to this in onCreate before initViews, which passes it to the typeface call.
     */
    OptionMenuActivity activity;

    LinearLayout parentLayout;
    LinearLayout backLayout;
    LinearLayout profileLayout;
    LinearLayout newsLayout;
    LinearLayout contactUsLayout;

    private void initViews() {

        parentLayout = (LinearLayout) findViewById(R.id.ll_parent_option_menu);
        applyTypefaceRecursively(parentLayout, activity);

        backLayout = (LinearLayout) findViewById(R.id.ll_option_menu_back);
        profileLayout = (LinearLayout) findViewById(R.id.ll_option_profile);
        newsLayout = (LinearLayout) findViewById(R.id.ll_option_news);
        contactUsLayout = (LinearLayout) findViewById(R.id.ll_option_contact_us);

    }

    private void setClickListeners() {

        // All four rows share this activity as their listener, so onClick tells them apart by view
        // id.
        backLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        newsLayout.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        Intent intent;

        // An id matching no case does nothing.
        switch (v.getId()) {

            case R.id.ll_option_menu_back:

                finish();

                break;

            case R.id.ll_option_profile:

                // Login state 1 means a user is stored; anyone else is sent to log in first.
                if (getLoginState() == 1) {
                    intent = new Intent(activity, ProfileActivity.class);
                } else {
                    intent = new Intent(activity, LoginActivity.class);
                }
                // The menu is not finished here, so back from the opened screen returns to it.
                startActivity(intent);

                break;

            case R.id.ll_option_news:

                intent = new Intent(activity, NewsListActivity.class);
                startActivity(intent);

                break;

            case R.id.ll_option_contact_us:

                intent = new Intent(activity, ContactUsActivity.class);
                startActivity(intent);

                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_menu);
        activity = this;

        // initViews must run first, since setClickListeners uses the views it finds.
        initViews();
        setClickListeners();

    }

}
