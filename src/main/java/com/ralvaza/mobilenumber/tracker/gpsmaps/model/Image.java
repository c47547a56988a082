package com.ralvaza.mobilenumber.tracker.gpsmaps.model;

/**
 * One saved capture: a row of list_anh with the file's Uri (urimain) and the Uri History loads.
 */
public class Image {
    private long id;
    private String uriMain;
    private String uri;

    public Image(long id, String uriMain, String uri) {
        this.id = id;
        this.uriMain = uriMain;
        this.uri = uri;
    }

    public long getId() {
        return id;
    }

    public String getUriMain() {
        return uriMain;
    }

    public String getUri() {
        return uri;
    }
}
