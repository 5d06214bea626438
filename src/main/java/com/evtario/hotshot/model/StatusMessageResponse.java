package com.evtario.hotshot.model;

/**
 * The server's answer to a password change: status and message.
 */
public class StatusMessageResponse {
    /**
     * 1 is success.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
