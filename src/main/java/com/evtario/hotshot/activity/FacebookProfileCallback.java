/*
 * Graph API profile callback that copies first name, last name and email into LoginActivity fields
 * before calling callSocialLogin, so those fields are set when it runs.
 */
package com.evtario.hotshot.activity;

import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    final LoginActivity activity;

    FacebookProfileCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // A missing key makes getString throw JSONException, which skips callSocialLogin; the
        // login then stops with only a printed stack trace.
        try {
            activity.firstName = object.getString("first_name");
            activity.lastName = object.getString("last_name");
            activity.socialEmail = object.getString("email");

            Log.e("FACEBOOK_LOGIN", "Full Name : " + object.getString("first_name") + " " + object.getString("last_name"));
            Log.e("FACEBOOK_LOGIN", "Email : " + object.getString("email"));
            Log.e("FACEBOOK_LOGIN", "UniqueId : " + object.getString("id"));

            activity.callSocialLogin();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
