// Stand-in for Google Play services' InterstitialAd. There is no ad network here: no ad is ever
// loaded and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Always false, unlike Play services once an ad loads.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
