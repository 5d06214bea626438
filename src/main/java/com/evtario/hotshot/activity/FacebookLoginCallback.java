/*
 * Facebook login result handler. On success it stores the access token on LoginActivity and passes
 * it to fetchFacebookProfile; cancel and error run no code.
 */
package com.evtario.hotshot.activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final LoginActivity activity;

    FacebookLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The token is stored on the activity before the fetch, so later steps can read
        // activity.accessToken.
        activity.accessToken = loginResult.getAccessToken();
        LoginActivity.fetchFacebookProfile(activity, activity.accessToken);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException error) {

    }
}
