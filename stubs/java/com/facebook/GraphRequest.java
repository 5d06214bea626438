// Stand-in for the Facebook login SDK (a sign-in service, not served here): GraphRequest with the
// "me" request, its fields parameter and executeAsync.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the signed-in account's profile for the token it was made with: the asked fields of it.
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * The answer reaches the callback later, on the main thread.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = answerMe();
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }

    private JSONObject answerMe() {
        JSONObject profile = LoginManager.profileFor(accessToken);
        if (profile == null) {
            return null;
        }
        JSONObject answer = new JSONObject();
        try {
            for (String field : parameters.getString("fields").split(",")) {
                if (profile.has(field)) {
                    answer.put(field, profile.get(field));
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return answer;
    }
}
