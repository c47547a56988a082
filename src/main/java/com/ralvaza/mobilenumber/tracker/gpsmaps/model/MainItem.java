package com.ralvaza.mobilenumber.tracker.gpsmaps.model;

/**
 * One tile of the home grid: its label and its icon, whose drawable id is also the tile's id.
 */
public class MainItem {
    private String name;
    private int icon;

    public MainItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
