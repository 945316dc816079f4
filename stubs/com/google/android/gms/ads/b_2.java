// Stand-in for Google Play services' ad request (obfuscated name); it carries nothing.
package com.google.android.gms.ads;

public class b_2 {
}
