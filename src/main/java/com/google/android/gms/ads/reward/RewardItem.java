package com.google.android.gms.ads.reward;

/**
 * A reward given as a type and an amount.
 */
public interface RewardItem {
    /**
     * Returns the reward amount.
     */
    int getAmount();

    /**
     * Returns the reward type.
     */
    String getType();
}
