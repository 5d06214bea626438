/*
 * Holds the shop category answer: a status code plus the category list, with data null when
 * nothing sets it.
 */
package com.evtario.hotshot.model;

import java.util.ArrayList;

/**
 * The shop categories.
 */
public class ServiceCategoryResponse {
    /**
     * 1 is success.
     */
    private int status;
    private ArrayList<ServiceCategory> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<ServiceCategory> getData() {
        return data;
    }
}
