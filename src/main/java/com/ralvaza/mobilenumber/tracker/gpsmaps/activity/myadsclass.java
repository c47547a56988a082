package com.ralvaza.mobilenumber.tracker.gpsmaps.activity;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.gpsmaps.fragment.SpeedMeterFragment;

/**
 * The app's ads: one interstitial shown in front of some screens, and the banners of the speed
 * meter. A screen held back by the interstitial opens when it closes, through
 * MainActivity.handler_add.
 */
public class myadsclass {
    /**
     * True once an interstitial has loaded.
     */
    public static boolean ads_data;
    public static InterstitialAd mInterstitialAd;

    public static void Interstitial(Activity activity) {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(activity.getString(R.string.admob_interstitial_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ads_data = true;
            }

            @Override
            public void onAdClosed() {
                // 2 is the navigator, 3 the address finder, 1 the area calculator; the flag used is
                // cleared so the next close does not open that screen again.
                int what = 1;
                if (MainActivity.nav) {
                    MainActivity.nav = false;
                    what = 2;
                } else if (AddressFinderActity.add) {
                    AddressFinderActity.add = false;
                    what = 3;
                }
                MainActivity.handler_add.sendEmptyMessage(what);
                ads_data = false;
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void Load_Fb_Google_Adaptive_Banner(Activity activity) {
        SpeedMeterFragment.adView_ban = new com.facebook.ads.AdView(activity,
                activity.getString(R.string.fb_banner_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        SpeedMeterFragment.adView_ban.loadAd();
        SpeedMeterFragment.adview_google = new com.google.android.gms.ads.AdView(activity);
        SpeedMeterFragment.adview_google.setAdSize(AdSize.BANNER);
        SpeedMeterFragment.adview_google.setAdUnitId(activity.getString(R.string.admob_banner_id));
        SpeedMeterFragment.adview_google.loadAd(new AdRequest.Builder().build());
    }
}
