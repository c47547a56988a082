package com.ralvaza.mobilenumber.tracker.gpsmaps.activity;

import androidx.appcompat.app.AppCompatActivity;

public class LiveLocationActiy_maps extends AppCompatActivity {
}
