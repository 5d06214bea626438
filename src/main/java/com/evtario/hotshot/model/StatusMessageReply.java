package com.evtario.hotshot.model;

/**
 * The server's answer to a signup: status and message.
 */
public class StatusMessageReply {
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
