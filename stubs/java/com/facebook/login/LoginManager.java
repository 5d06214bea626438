// Stand-in for the Facebook login SDK (a sign-in service, not served here): LoginManager, which
// signs in the one account a test has set (setAccount) and keeps the tokens it issued.
package com.facebook.login;

import com.facebook.AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Without an account set, a sign-in issues no token (the caller reports cancel). Logging out
 * drops the current token; tokens already issued still answer Graph requests.
 */
public class LoginManager {

    private static final LoginManager instance = new LoginManager();
    private static JSONObject account;
    private static final Map<String, JSONObject> issued = new HashMap<>();

    private AccessToken currentAccessToken;

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * The account the sign-in service knows; null first name clears it. Called by tests only.
     */
    public static synchronized void setAccount(String firstName, String lastName, String email, String id) {
        if (firstName == null) {
            account = null;
            return;
        }
        try {
            account = new JSONObject().put("first_name", firstName).put("last_name", lastName)
                    .put("email", email).put("id", id);
        } catch (JSONException e) {
            account = null;
        }
    }

    /**
     * The profile of the account a token was issued for, or null for a token not issued here.
     */
    public static synchronized JSONObject profileFor(AccessToken token) {
        return issued.get(token.getToken());
    }

    /**
     * Signs the set account in; null when there is none to sign in.
     */
    public synchronized AccessToken logIn() {
        if (account == null) {
            return null;
        }
        currentAccessToken = new AccessToken(UUID.randomUUID().toString());
        issued.put(currentAccessToken.getToken(), account);
        return currentAccessToken;
    }

    public synchronized void logOut() {
        currentAccessToken = null;
    }
}
