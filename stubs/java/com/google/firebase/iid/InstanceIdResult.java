// Stand-in for com.google.firebase:firebase-iid (not served): the result of
// FirebaseInstanceId.getInstanceId(), holding this app instance's token.
package com.google.firebase.iid;

/**
 * The instance id token handed on by FirebaseInstanceId's task.
 */
public interface InstanceIdResult {

    String getToken();
}
