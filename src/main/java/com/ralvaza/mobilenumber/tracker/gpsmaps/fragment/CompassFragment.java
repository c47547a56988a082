package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

public class CompassFragment extends BaseFragment {
    @Override
    public String getClassName() {
        return getClass().getName();
    }
}
