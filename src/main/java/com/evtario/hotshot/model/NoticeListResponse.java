/*
 * Holds the news answer's status code and its list of notices; data is null if nothing sets it.
 */
package com.evtario.hotshot.model;

import java.util.ArrayList;

/**
 * The news list.
 */
public class NoticeListResponse {
    /**
     * 1 is success.
     */
    private int status;
    private ArrayList<Notice> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<Notice> getData() {
        return data;
    }
}
