package com.evtario.hotshot.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the contact number shown on the screen; the user still places the call.
 */
class CallClickListener implements View.OnClickListener {
    final ContactUsActivity activity;

    CallClickListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.phoneNumber)));
    }
}
