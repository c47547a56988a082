/*
 * Shows a fixed web page inside a WebView, with JavaScript enabled and a back button that leaves
 * through the activity's back handling. Setting a WebViewClient keeps links loading inside the
 * WebView instead of opening another app. The WebView is set to VISIBLE each time a page finishes
 * loading.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvaza.mobilenumber.tracker.R;

public class StreetViewFragment extends BaseFragment {
    private View view;
    public WebView webView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_streetview, container, false);
        initBack();
        initWebView();

        return view;
    }

    private void initWebView() {
        webView = view.findViewById(R.id.webView);
        webView.loadUrl("https://mapstreetview.com");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initBack() {
        // The lambda parameter hides the field view, but neither is used inside.
        view.findViewById(R.id.btnBack).setOnClickListener(view -> {
            activity.onBackPressed();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getClassName() {
        return getClass().getName();
    }
}
