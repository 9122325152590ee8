package com.google.android.gms.ads.adapter;

/**
 * Callbacks for a rewarded video ad.
 */
public abstract class RewardedVideoAdapter {
    // Called when the ad has loaded.
    public abstract void onAdLoaded();

    // Called with an error code when the ad failed to load.
    public abstract void onAdFailedToLoad(int errorCode);


    // Called with the reward the user earned.
    public abstract void onRewarded(AdapterReward rewardItem);


    // Called when the ad has been closed.
    public abstract void onAdClosed();
}
