package com.ralvaza.mobilenumber.tracker.gpsmaps.activity;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;
import com.ralvaza.mobilenumber.tracker.R;

import java.util.Locale;

/**
 * Looks a typed number up offline with libphonenumber and its geocoder and carrier data: the
 * country and region it is registered in, its operator and its line type.
 */
public class MobileNuTrackerAity_maps extends AppCompatActivity {
    private EditText edtNumber;
    private TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_tracker);
        edtNumber = findViewById(R.id.edtNumber);
        tvResult = findViewById(R.id.tvResult);
        findViewById(R.id.btnTrack).setOnClickListener(v -> track());
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
    }

    private void track() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber number = util.parse(edtNumber.getText().toString(), defaultRegion());
            if (!util.isValidNumber(number)) {
                tvResult.setText(R.string.invalid_number);
                return;
            }
            String country = new Locale("", util.getRegionCodeForNumber(number)).getDisplayCountry(Locale.ENGLISH);
            String region = PhoneNumberOfflineGeocoder.getInstance().getDescriptionForNumber(number, Locale.ENGLISH);
            String operator = PhoneNumberToCarrierMapper.getInstance().getNameForNumber(number, Locale.ENGLISH);
            tvResult.setText(getString(R.string.number_info, country, region, operator, util.getNumberType(number)));
        } catch (NumberParseException e) {
            // Empty input and text that is no number at all end here.
            tvResult.setText(R.string.invalid_number);
        }
    }

    /**
     * The country a number without a leading + is read for: the SIM's, else the network's, else
     * the locale's.
     */
    private String defaultRegion() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm.getSimCountryIso();
        if (TextUtils.isEmpty(iso)) {
            iso = tm.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        return iso.toUpperCase(Locale.ROOT);
    }
}
