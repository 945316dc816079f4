// Stand-in for Google Play services' analytics (obfuscated member names): reports nothing and
// sends nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics a(Context context) {
        return INSTANCE;
    }

    public void a(Activity activity) {
    }

    public void c(Activity activity) {
    }

    public Tracker a(int configResId) {
        return new Tracker();
    }

    public Tracker a(String trackingId) {
        return new Tracker();
    }
}
