// Stand-in for the ads SDK's AdListener: the one callback the launcher overrides.
package com.google.android.gms.ads;

/**
 * Receives the events of an ad. Subclasses override the callbacks they need.
 */
public class AdListener {

    /**
     * Called when the ad has loaded. Does nothing by default.
     */
    public void onAdLoaded() {
    }
}
