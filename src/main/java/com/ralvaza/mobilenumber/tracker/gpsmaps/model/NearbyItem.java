package com.ralvaza.mobilenumber.tracker.gpsmaps.model;

/**
 * One place type of a nearby group. The tag names its group and is searched as well as the name.
 */
public class NearbyItem {
    private String name;
    private int icon;
    private String tag;

    public NearbyItem(String name, int icon, String tag) {
        this.name = name;
        this.icon = icon;
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getTag() {
        return tag;
    }
}
