/*
 * Holds a name string and an area string with getters and setters; the no-argument constructor
 * leaves both null until the setters are called.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.model;

public class Polyline {
    private String tvName, tvArea;

    public Polyline(String tvName, String tvArea) {
        this.tvName = tvName;
        this.tvArea = tvArea;
    }

    public Polyline() {
    }

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public String getTvArea() {
        return tvArea;
    }

    public void setTvArea(String tvArea) {
        this.tvArea = tvArea;
    }
}
