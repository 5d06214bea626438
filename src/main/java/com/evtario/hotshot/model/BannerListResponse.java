package com.evtario.hotshot.model;

import java.util.ArrayList;

/**
 * The resources of one shop category; status is null when the server leaves it out.
 */
public class BannerListResponse {
    /**
     * 1 is success.
     */
    private Integer status;
    private ArrayList<Banner> data;

    public Integer getStatus() {
        return status;
    }

    public ArrayList<Banner> getData() {
        return data;
    }
}
