package com.evtario.hotshot.model;

/**
 * A resource of a shop category: the category's title and one image.
 */
public class Banner {
    private String title;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
