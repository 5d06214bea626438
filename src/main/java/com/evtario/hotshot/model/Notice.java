/*
 * Carries one news item's text, icon and creation time, all kept as strings.
 */
package com.evtario.hotshot.model;

import com.google.gson.annotations.SerializedName;

/**
 * A news item. createdAt has the form "yyyy-MM-dd HH:mm:ss".
 */
public class Notice {
    private String description;
    /**
     * Gson reads this field from the JSON key created_at.
     */
    @SerializedName("created_at")
    private String createdAt;
    private String icon;

    public String getDescription() {
        return description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getIcon() {
        return icon;
    }
}
