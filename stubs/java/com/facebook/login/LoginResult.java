// Stand-in for the Facebook login SDK (a sign-in service, not served here): the result of a
// successful sign-in.
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Holds the token the sign-in issued.
 */
public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
