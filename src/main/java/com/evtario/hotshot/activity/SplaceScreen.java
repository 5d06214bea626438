package com.evtario.hotshot.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.evtario.hotshot.R;

import app.base.BaseActivity;

/**
 * The launcher: shows the splash layout, then SplashNavigator opens the dashboard after a pause.
 */
public class SplaceScreen extends BaseActivity {

    private static final int SPLASH_TIME_OUT = 2000;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;

        new Handler().postDelayed(new SplashNavigator(this), SPLASH_TIME_OUT);
    }
}
