/*
 * Calls back into MainActivity to display the interstitial as soon as the ad SDK reports that the
 * ad has loaded.
 */
package metro.win.launcherplus;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the interstitial as soon as it has loaded.
 */
class AdLoadListener extends AdListener {

    private final MainActivity activity;

    AdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.showInterstitialAd();
    }
}
