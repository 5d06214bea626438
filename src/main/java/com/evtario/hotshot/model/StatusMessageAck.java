package com.evtario.hotshot.model;

/**
 * The server's answer to an account deletion: status and message.
 */
public class StatusMessageAck {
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
