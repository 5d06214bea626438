// Stand-in for the Facebook login SDK (a sign-in service, not served here): the callback that a
// LoginButton reports its outcome to.
package com.facebook;

/**
 * Told once per sign-in attempt: success with its result, cancel, or error.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
