package com.evtario.hotshot.model;

/**
 * The server's answer to a forgot-password request: status and message.
 */
public class StatusMessageResult {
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
