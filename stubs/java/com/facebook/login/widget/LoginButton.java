// Stand-in for the Facebook login SDK (a sign-in service, not served here): LoginButton, whose
// click signs in through LoginManager and reports the outcome through the CallbackManager.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.List;

/**
 * A click signs in; the result goes to the registered callback as success with the token, or
 * cancel when the service signed nobody in.
 */
public class LoginButton extends Button {

    /** The request code the sign-in result is delivered under. */
    private static final int LOGIN_REQUEST_CODE = 0xface;
    private static final String EXTRA_TOKEN = "access_token";

    private CallbackManager callbackManager;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        listenForClicks();
    }

    /**
     * The stand-in's sign-in hands over the whole account, so the asked permissions are not kept.
     */
    public void setReadPermissions(List<String> permissions) {
    }

    public void registerCallback(CallbackManager manager, final FacebookCallback<LoginResult> callback) {
        callbackManager = manager;
        manager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(EXTRA_TOKEN))));
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }

    private void listenForClicks() {
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccessToken token = LoginManager.getInstance().logIn();
                Intent data = null;
                if (token != null) {
                    data = new Intent().putExtra(EXTRA_TOKEN, token.getToken());
                }
                if (callbackManager != null) {
                    callbackManager.onActivityResult(LOGIN_REQUEST_CODE,
                            token != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                }
            }
        });
    }
}
