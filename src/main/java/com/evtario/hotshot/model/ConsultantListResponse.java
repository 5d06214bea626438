package com.evtario.hotshot.model;

import java.util.ArrayList;

/**
 * The consultant statuses offered at signup.
 */
public class ConsultantListResponse {
    /**
     * 1 is success.
     */
    private int status;
    private ArrayList<ConsultantListModel> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<ConsultantListModel> getData() {
        return data;
    }
}
