package com.ralvaza.mobilenumber.tracker.offlinemap.activities;

import com.ralvaza.mobilenumber.tracker.gpsmaps.activity.LiveLocationActiy_maps;

/**
 * The map at the last fix, with the my-location dot and a back button: the live location screen,
 * which MainActivity opens here without the internet check.
 */
public class OfflineMainActivity extends LiveLocationActiy_maps {
}
