// Stand-in for the Facebook login SDK (a sign-in service, not served here): the error type that
// FacebookCallback.onError receives.
package com.facebook;

/**
 * A failure of the sign-in service.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
