package com.ralvaza.mobilenumber.tracker.gpsmaps.activity;

import androidx.appcompat.app.AppCompatActivity;

public class MobileNuTrackerAity_maps extends AppCompatActivity {
}
