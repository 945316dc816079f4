// Stand-in for Google Play services' analytics tracker; it sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
}
