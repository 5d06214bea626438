/*
 * Click handler that closes the contact-us screen by finishing the ContactUsActivity it was built
 * with.
 */
package com.evtario.hotshot.activity;

import android.view.View;

class ContactUsCloseListener implements View.OnClickListener {
    final ContactUsActivity activity;

    ContactUsCloseListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
