/*
 * Holds one static two-element array of i objects, built once when the class loads.
 */
package com.google.android.gms.common;

final class dc {
    static final i[] a = {new dd(com.google.android.gms.common.i.a("")),
            new de_2(com.google.android.gms.common.i.a(""))};
}
