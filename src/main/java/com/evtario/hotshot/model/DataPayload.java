package com.evtario.hotshot.model;

/**
 * The contact details: phone number, email address, location, and content, a line of text
 * introducing them.
 */
public class DataPayload {
    private String content;
    private String phone;
    private String email;
    private String location;

    public String getContent() {
        return content;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getLocation() {
        return location;
    }
}
