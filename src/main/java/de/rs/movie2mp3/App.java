/*
 * Application subclass that stores the application context in a static field at startup and lazily
 * builds one analytics Tracker per TrackerType. getAppContext returns null until onCreate has run,
 * so static callers such as ToastRunnable need the application to be created first.
 */
package de.rs.movie2mp3;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class App extends Application {

    private static Context appContext;

    public static int activeConversions = 0;

    public static Context getAppContext() {
        return appContext;
    }


    HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();


    /**
     * Synchronized so two threads cannot both find the key missing and each build a tracker. The
     * first call for a type creates and caches it, and every later call returns that same
     * instance.
     */
    synchronized Tracker getTracker(TrackerType trackerId) {
        if (!trackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            // APP_TRACKER and any type other than GLOBAL_TRACKER are built from XML resources.
            // GLOBAL_TRACKER uses the string overload instead.
            Tracker t = (trackerId == TrackerType.APP_TRACKER) ? analytics
                    .newTracker(R.xml.app_tracker) : (trackerId == TrackerType.GLOBAL_TRACKER) ?
                    analytics.newTracker("") :
                    analytics.newTracker(R.xml.ecommerce_tracker);
            trackers.put(trackerId, t);

        }
        return trackers.get(trackerId);
    }

    @Override
    public void onCreate() {

        super.onCreate();
        appContext = getApplicationContext();
    }
}
