// Stand-in for the ads SDK's AdSize: only the BANNER size the launcher asks for.
package com.google.android.gms.ads;

/**
 * The size of a banner ad. Only held by AdView; the stand-in shows no ad, so it sizes nothing.
 */
public final class AdSize {

    /**
     * Unlike the SDK's BANNER, which is 320 by 50 dp, this one holds no width or height.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
