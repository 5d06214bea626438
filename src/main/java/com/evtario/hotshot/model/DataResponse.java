package com.evtario.hotshot.model;

/**
 * The contact details answer.
 */
public class DataResponse {
    private DataPayload data;

    public DataPayload getData() {
        return data;
    }
}
