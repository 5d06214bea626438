package com.evtario.hotshot.model;

/**
 * A dashboard banner: only its image URL is shown.
 */
public class ImageItem {
    private String image;

    public String getImage() {
        return image;
    }
}
