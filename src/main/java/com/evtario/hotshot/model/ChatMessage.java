package com.evtario.hotshot.model;

/**
 * A generic row; the album list keeps one album in each: timestamp the bucket id, sender the
 * name, text the date taken, recipient the cover image path and priority the image count.
 */
public class ChatMessage {
    private long timestamp;
    private String sender;
    private String text;
    private String recipient;
    private int priority;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
