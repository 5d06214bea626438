package com.evtario.hotshot.model;

/**
 * The server's answer to a login: status, message and the signed-in user.
 */
public class UserProfileResponse {
    /**
     * 1 is success.
     */
    private int status;
    private String message;
    private User data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public User getData() {
        return data;
    }
}
