/*
 * Follow-up check posted by AdLoadRunnable. It shows the interstitial if it has finished loading,
 * and otherwise gives up without trying again.
 */
package de.rs.movie2mp3;

class AdRetryRunnable implements Runnable
{
    final AdLoadRunnable parent;

    AdRetryRunnable(AdLoadRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        if (parent.activity.interstitialAd.isLoaded())
            parent.activity.interstitialAd.show();
    }
}
