package com.evtario.hotshot.model;

/**
 * The server's answer to a suggestion: only its message is shown.
 */
public class SimpleMessage {
    private String message;

    public String getMessage() {
        return message;
    }
}
