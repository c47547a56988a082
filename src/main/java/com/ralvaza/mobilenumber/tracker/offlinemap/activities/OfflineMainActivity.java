package com.ralvaza.mobilenumber.tracker.offlinemap.activities;

import androidx.appcompat.app.AppCompatActivity;

public class OfflineMainActivity extends AppCompatActivity {
}
