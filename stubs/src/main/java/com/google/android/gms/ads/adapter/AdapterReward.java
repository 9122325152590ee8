// Stand-in for the ads SDK's reward type passed to RewardedVideoAdapter.onRewarded.
package com.google.android.gms.ads.adapter;

/**
 * A reward handed to a rewarded video adapter. No members are used.
 */
public interface AdapterReward {
}
