package com.evtario.hotshot.activity;

import android.util.Log;

import com.google.android.gms.tasks.Task;

/**
 * Stores the Firebase instance ID token on the login activity.
 */
class FirebaseTokenListener implements com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.iid.InstanceIdResult> {
    final LoginActivity activity;

    FirebaseTokenListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<com.google.firebase.iid.InstanceIdResult> task) {
        // On failure, deviceToken keeps whatever value it held before.
        if (!task.isSuccessful()) {
            Log.w(activity.logTag, "getInstanceId failed", task.getException());
            return;
        }

        // Get new Instance ID token
        activity.deviceToken = task.getResult().getToken();

        Log.e("Refresh_Token", activity.deviceToken);
    }
}
