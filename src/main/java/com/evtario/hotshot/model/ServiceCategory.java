package com.evtario.hotshot.model;

/**
 * A shop category with its price and cover image.
 */
public class ServiceCategory {
    private String id;
    private String name;
    private String price;
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }
}
