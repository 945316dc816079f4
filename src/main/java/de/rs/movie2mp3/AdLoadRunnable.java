package de.rs.movie2mp3;

import android.os.Handler;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;

/**
 * Shows the interstitial if it is already loaded, otherwise requests one and checks again after 2
 * seconds.
 */
class AdLoadRunnable implements Runnable
{
    final MainActivity activity;

    AdLoadRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (activity.interstitialAd.a())
            activity.interstitialAd.b();
        else {
            b_2 adREquest = new d_2().a();
            activity.interstitialAd.a(adREquest);
            // The retry runs once; if the ad is still not ready it is skipped.
            new Handler().postDelayed(new AdRetryRunnable(this), 2000);
        }
    }
}
