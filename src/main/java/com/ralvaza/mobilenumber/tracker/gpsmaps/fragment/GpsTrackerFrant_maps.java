package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

public class GpsTrackerFrant_maps extends BaseFragment {
    @Override
    public String getClassName() {
        return getClass().getName();
    }
}
