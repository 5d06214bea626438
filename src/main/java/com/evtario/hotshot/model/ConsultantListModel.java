package com.evtario.hotshot.model;

/**
 * One consultant status offered at signup.
 */
public class ConsultantListModel {
    private String name;

    public String getName() {
        return name;
    }
}
