package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.nativead.assets.AdImage;

import java.util.List;

/**
 * Holds the assets of a content ad.
 */
@Deprecated
public class LegacyNativeContentAd extends LegacyNativeAd {

    private String advertiser;

    private String body;

    private String callToAction;

    private String headline;

    private AdImage icon;

    private List<AdImage> images;

    /**
     * Fields start as null until set. Unlike the app install variant, there is no price, store or
     * rating.
     */
    public LegacyNativeContentAd() {
    }

    /**
     * Returns the image resources associated with the ad.
     */
    public final List<AdImage> getImages() {
        return images;
    }

    /**
     * Sets the image resources associated with the ad.
     */
    public final void setImages(List<AdImage> images) {
        // Keeps the caller's list reference, so later changes to it are visible through getImages.
        this.images = images;
    }

    /**
     * Returns the name of the advertiser whose ad this is.
     */
    public final String getAdvertiser() {
        return advertiser;
    }

    /**
     * Sets the name of the advertiser whose ad this is.
     */
    public final void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    /**
     * Returns the body text of the ad.
     */
    public final String getBody() {
        return body;
    }

    /**
     * Sets the body text of the ad.
     */
    public final void setBody(String body) {
        this.body = body;
    }

    /**
     * Returns the call to action text.
     */
    public final String getCallToAction() {
        return callToAction;
    }

    /**
     * Returns the headline.
     */
    public final String getHeadline() {
        return headline;
    }

    /**
     * Sets the headline.
     */
    public final void setHeadline(String headline) {
        this.headline = headline;
    }

    /**
     * Sets the call to action text.
     */
    public final void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    /**
     * Returns the logo associated with this ad.
     */
    public final AdImage getIcon() {
        return icon;
    }

    /**
     * Sets the logo associated with this ad.
     */
    public final void setIcon(AdImage icon) {
        // The same icon field backs both the logo and the icon wording.
        this.icon = icon;
    }
}
