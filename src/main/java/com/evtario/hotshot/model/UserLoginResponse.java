package com.evtario.hotshot.model;

/**
 * The server's answer to a profile update: status, message and the stored user.
 */
public class UserLoginResponse {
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
