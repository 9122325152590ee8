package com.google.android.gms.ads.reward;

/**
 * Not abstract, so subclasses override only the callbacks they need.
 */
public class AdMetadataAdapter {
    /**
     * Called when the metadata of an ad changes. Does nothing by default.
     */
    public void onAdMetadataChanged() {

    }
}
