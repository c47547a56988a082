package com.ralvaza.mobilenumber.tracker.gpsmaps.activity;

import androidx.appcompat.app.AppCompatActivity;

public class AddressFinderActity extends AppCompatActivity {
    public static boolean add;

}
