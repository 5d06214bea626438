// Stand-in for the Facebook login SDK (a sign-in service, not served here): the token that a
// sign-in issues.
package com.facebook;

/**
 * Issued by LoginManager; the Graph requests made with it answer for the signed-in account.
 */
public final class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
