/*
 * Receives the Firebase instance ID result for the login screen and stores its token in
 * LoginActivity.deviceToken.
 */
package com.evtario.hotshot.activity;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

class FirebaseTokenListener implements OnCompleteListener<InstanceIdResult> {
    final LoginActivity activity;

    FirebaseTokenListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        // On failure the warning is logged and deviceToken keeps whatever value it already had.
        if (!task.isSuccessful()) {
            Log.w(activity.logTag, "getInstanceId failed", task.getException());
            return;
        }

        // Get new Instance ID token
        activity.deviceToken = task.getResult().getToken();

        Log.e("Refresh_Token", activity.deviceToken);
    }
}
