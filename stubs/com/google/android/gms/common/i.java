// Stand-in for a Google Play services class (obfuscated name) that dc.java builds from strings.
package com.google.android.gms.common;

import java.nio.charset.StandardCharsets;

class i {
    private final byte[] bytes;

    i(byte[] bytes) {
        this.bytes = bytes;
    }

    static byte[] a(String value) {
        return value.getBytes(StandardCharsets.ISO_8859_1);
    }
}
