package com.evtario.hotshot.activity;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

class SignupTokenListener implements OnCompleteListener<InstanceIdResult> {

    final SignupActivity activity;

    SignupTokenListener(SignupActivity signupActivity) {
        this.activity = signupActivity;
    }

    /**
     * On success the result is stored in deviceToken and the log records only that it arrived.
     * On failure deviceToken keeps its previous value.
     */
    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        if (task.isSuccessful()) {
            this.activity.deviceToken = task.getResult().getToken();
            Log.e("Refresh_Token", "Token received");
            return;
        }
        Log.w(this.activity.screenTag, "getInstanceId failed", task.getException());
    }
}
