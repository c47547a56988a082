package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

import com.ralvaza.mobilenumber.tracker.gpsmaps.model.Image_maps;

import java.util.ArrayList;

public class HistoryFragment extends BaseFragment {
    public static ArrayList<Image_maps> datas = new ArrayList<>();

    @Override
    public String getClassName() {
        return getClass().getName();
    }
}
