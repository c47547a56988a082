// Stand-in for Google Mobile Ads' AdRequest: an empty ad request (no ads are ever served here).
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
