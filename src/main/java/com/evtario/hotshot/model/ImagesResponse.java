/*
 * Holds the dashboard banner answer: its status code and banner list; if nothing fills them,
 * status stays 0 and data null.
 */
package com.evtario.hotshot.model;

import java.util.ArrayList;

/**
 * The dashboard banner list.
 */
public class ImagesResponse {
    /**
     * 1 is success.
     */
    private int status;
    private ArrayList<ImageItem> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<ImageItem> getData() {
        return data;
    }
}
