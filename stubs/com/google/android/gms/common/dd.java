// Stand-in for a Google Play services subclass of i (obfuscated name), used by dc.java.
package com.google.android.gms.common;

final class dd extends i {
    dd(byte[] bytes) {
        super(bytes);
    }
}
