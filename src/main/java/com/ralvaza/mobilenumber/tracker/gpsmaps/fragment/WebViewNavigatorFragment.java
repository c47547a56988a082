/*
 * Shows a web page whose address is passed in the fragment arguments, with JavaScript, DOM
 * storage, a database and page geolocation enabled. The WebView is hidden while each page loads
 * and shown again when it finishes. A finished page whose address contains the short maps link
 * host is left again with goBack, and a dialog appears whose dismissal hands the link to the
 * Google Maps app. A page that asks for geolocation gets an OK or cancel dialog whose answer is
 * passed back without being remembered. newInstance is the intended way to build the fragment,
 * because it stores the address under the key onViewCreated reads.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.gpsmaps.views.DialogOpenMap;

import java.util.List;
import java.util.Locale;

public class WebViewNavigatorFragment extends BaseFragment {

    /**
     * Stores the address under "url", the key onViewCreated reads back before loading.
     */
    public static WebViewNavigatorFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        WebViewNavigatorFragment fragment = new WebViewNavigatorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragt_navigator_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webView);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Hidden at every page start and shown again in onPageFinished, so the user never
                // sees a half-loaded page.
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // goBack returns the WebView to the page before the short link, so the link page
                // itself is not left on screen.
                if (url.contains("maps.app.goo.gl")) {
                    webView.goBack();
                    DialogInterface.OnDismissListener onDismissListener = dialogInterface -> {
                        try {
                            // Strips the intent prefix and percent-decodes the rest; when the
                            // prefix is absent, the whole address is decoded and used as it is.
                            Intent openMap = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(Uri.decode(url.replace("intent://maps.app.goo.gl/?link=", ""))));
                            // Restricts the intent to the Google Maps app; if it cannot be started
                            // the exception is swallowed and nothing opens.
                            openMap.setPackage("com.google.android.apps.maps");
                            startActivity(openMap);
                        } catch (Exception ignored) {
                        }
                    };
                    // The map intent runs only when this dialog is dismissed, not when it is
                    // shown.
                    new DialogOpenMap(activity,
                            R.mipmap.ic_launcher, onDismissListener)
                            .show();
                }
                webView.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The third invoke argument is false, so the choice is not retained and the page
                // will be asked again next time; cancelling the dialog denies access.
                new AlertDialog.Builder(activity)
                        .setMessage("Allow " + origin + " to use your location?")
                        .setPositiveButton(android.R.string.ok,
                                (dialogInterface, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel,
                                (dialogInterface, which) -> callback.invoke(origin, false, false))
                        .setOnCancelListener(dialogInterface -> callback.invoke(origin, false, false))
                        .show();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        ((ViewGroup.MarginLayoutParams) webView.getLayoutParams()).topMargin = getStatusBarHeight();
        // Stays empty when the fragment has no arguments, so an empty address is loaded.
        String toLoadUrl = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            toLoadUrl = bundle.getString("url");
        }
        webView.loadUrl(toLoadUrl);
    }

    /**
     * Resolves the activity that opens a plain http view with MATCH_DEFAULT_ONLY and returns its
     * package name.
     */
    private String getDefaultBrowser() {
        PackageManager pm = activity.getPackageManager();
        // quick check for known browser: default view: http://
        ResolveInfo resolveInfo = pm.resolveActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")),
                PackageManager.MATCH_DEFAULT_ONLY
        );
        return resolveInfo.activityInfo.packageName;
    }

    //creatting a method to get address
    private String getAddress(double lat, double lng) {
        // Takes the first line of the first geocoder result; an empty result list makes get(0)
        // throw, which the catch turns into null, as it does any geocoder failure.
        try {
            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
            List<Address> addressList = geocoder.getFromLocation(lat, lng, 1);
            Address addressProperty = addressList.get(0);
            return addressProperty.getAddressLine(0);
        } catch (Exception e) {
            Log.d("GpsMaps", e.getMessage());
            return null;
        }
    }

    /**
     * Reads the system status_bar_height dimension; a resource id of 0 means it was not found, and
     * the height stays 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Only delegates; the WebView is not explicitly destroyed here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getClassName() {
        // Returns the simple class name, without the package.
        return getClass().getSimpleName();
    }
}
