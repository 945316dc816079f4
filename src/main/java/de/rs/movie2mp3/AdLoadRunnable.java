/*
 * Shows the activity's interstitial ad if one has already loaded. Otherwise it requests a new ad
 * and posts a single follow-up check two seconds later, which shows the ad only if loading has
 * finished by then.
 */
package de.rs.movie2mp3;

import android.os.Handler;

import com.google.android.gms.ads.AdRequest;

class AdLoadRunnable implements Runnable
{
    final MainActivity activity;

    AdLoadRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (activity.interstitialAd.isLoaded())
            activity.interstitialAd.show();
        else {
            AdRequest adRequest = new AdRequest.Builder().build();
            activity.interstitialAd.loadAd(adRequest);
            new Handler().postDelayed(new AdRetryRunnable(this), 2000);
        }
    }
}
