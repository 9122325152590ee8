// Stand-in for the ads SDK's InterstitialAd: loads at once without a server and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. loadAd marks it loaded and tells the listener on the main looper, so the
 * launcher's own ad schedule runs; show consumes the loaded ad without showing anything.
 */
public class InterstitialAd {

    private AdListener adListener;

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored: no ad unit is ever asked for.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Marks the ad loaded. The listener is read only when the posted callback runs, so a listener
     * set right after this call still hears onAdLoaded.
     */
    public void loadAd(AdRequest adRequest) {
        // Here isLoaded turns true at once, before onAdLoaded runs; the SDK's turns true only
        // after an ad has actually been fetched.
        loaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows nothing; the loaded ad is used up, as a shown ad would be.
     */
    public void show() {
        loaded = false;
    }
}
