/*
 * Runnable that ends the splash screen and opens DashBoardActivity.
 */
package com.evtario.hotshot.activity;

import android.content.Intent;

class SplashNavigator implements Runnable {

    final SplaceScreen activity;

    SplashNavigator(SplaceScreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // finish only marks the activity to close, so startActivity still runs after it.
        activity.finish();
        Intent mainIntent = new Intent(activity.context, DashBoardActivity.class);
        activity.startActivity(mainIntent);
    }
}
