package com.evtario.hotshot.model;

import com.google.gson.annotations.SerializedName;

/**
 * A signed-in account as the server returns it; stored whole by UserPreferences.
 */
public class User {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String email;
    private String phone;
    @SerializedName("consultant_status")
    private String consultantStatus;
    /**
     * "0" is public, "1" only me.
     */
    private String visibility;
    /**
     * URL of the profile photo; empty when none was uploaded.
     */
    private String image;

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getVisibility() {
        return visibility;
    }

    public String getImage() {
        return image;
    }
}
