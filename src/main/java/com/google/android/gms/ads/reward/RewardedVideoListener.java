/*
 * Declares eight callbacks for a rewarded video ad, covering loading, opening, playback start and
 * completion, the reward, leaving the app, closing and load failure.
 */
package com.google.android.gms.ads.reward;

/**
 * Receives the events of a rewarded video ad.
 */
public interface RewardedVideoListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoCompleted();
}
