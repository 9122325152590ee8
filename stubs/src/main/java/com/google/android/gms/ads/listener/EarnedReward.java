// Stand-in for the ads SDK's reward type passed to RewardItemListener.onRewardItem.
package com.google.android.gms.ads.listener;

/**
 * A reward the user earned. No members are used.
 */
public interface EarnedReward {
}
