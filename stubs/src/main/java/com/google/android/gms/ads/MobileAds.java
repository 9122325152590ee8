// Stand-in for the ads SDK's MobileAds: initialising contacts no server.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Entry point of the ads SDK. Nothing to set up for the stand-in.
 */
public final class MobileAds {

    private MobileAds() {
    }

    /**
     * Does nothing.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
