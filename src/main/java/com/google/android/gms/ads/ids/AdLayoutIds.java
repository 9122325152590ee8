/*
 * Holds seven int constants, s1 to s7, each given a fixed value once when the class initializes.
 */
package com.google.android.gms.ads.ids;

public final class AdLayoutIds {
    public static final int s1;
    public static final int s2;
    public static final int s3;
    public static final int s4;
    public static final int s5;
    public static final int s6;
    public static final int s7;

    static {
        // These are set here rather than where declared, so they are not compile-time constants
        // and users read them from this class at run time.
        s1 = 0x7f0d0043;
        s2 = 0x7f0d0044;
        s3 = 0x7f0d0045;
        s4 = 0x7f0d0046;
        s5 = 0x7f0d0047;
        s6 = 0x7f0d0048;
        s7 = 0x7f0d0049;
    }
}
