package com.evtario.hotshot.activity;

import android.util.Log;

import com.google.android.gms.tasks.c_2;
import com.google.android.gms.tasks.f;
import com.google.firebase.iid.a_2;

class SignupTokenListener implements c_2<a_2> {

    final SignupActivity activity;

    SignupTokenListener(SignupActivity signupActivity) {
        this.activity = signupActivity;
    }

    /**
     * On success the result is stored in consultantType and the log records only that it arrived.
     * On failure consultantType keeps its previous value.
     */
    @Override
    public void a(f<a_2> task) {
        if (task.e()) {
            this.activity.consultantType = task.b().a();
            Log.e("Refresh_Token", "Token received");
            return;
        }
        Log.w(this.activity.screenTag, "getInstanceId failed", task.a());
    }
}
