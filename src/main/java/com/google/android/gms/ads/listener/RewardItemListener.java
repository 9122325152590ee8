/*
 * Callback interface whose single method receives an EarnedReward.
 */
package com.google.android.gms.ads.listener;

public interface RewardItemListener {
    void onRewardItem(EarnedReward rewardItem);
}
