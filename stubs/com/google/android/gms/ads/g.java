// Stand-in for Google Play services' interstitial ad (obfuscated name). There is no ad network
// here: no ad is ever loaded and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    public g(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(b_2 request) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
