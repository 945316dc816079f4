// Stand-in for a Google Play services subclass of i (obfuscated name), used by dc.java.
package com.google.android.gms.common;

final class de_2 extends i {
    de_2(byte[] bytes) {
        super(bytes);
    }
}
