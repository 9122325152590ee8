package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.nativead.assets.AdImage;

import java.util.List;

/**
 * Holds the assets of an app install ad.
 */
@Deprecated
public class LegacyNativeAppInstallAd extends LegacyNativeAd {

    private String advertiser;

    private String body;

    private String callToAction;

    private AdImage icon;

    private List<AdImage> images;

    private String price;

    /**
     * Primitive double, so an unset rating reads as 0.0 rather than null. NativeAdAssets uses
     * Double instead.
     */
    private double starRating;

    private String store;

    /**
     * Fields start as null, or 0.0 for the rating, until their setters run.
     */
    public LegacyNativeAppInstallAd() {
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
        // Keeps the caller's list reference, so later changes to that list are visible here.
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
     * Sets the call to action text.
     */
    public final void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    /**
     * Returns the icon associated with this ad.
     */
    public final AdImage getIcon() {
        return icon;
    }

    /**
     * Sets the icon associated with this ad.
     */
    public final void setIcon(AdImage icon) {
        this.icon = icon;
    }

    /**
     * Returns the price of this ad.
     */
    public final String getPrice() {
        return price;
    }

    /**
     * Sets the price of this ad.
     */
    public final void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns the star rating of this ad.
     */
    public final double getStarRating() {
        return starRating;
    }

    /**
     * Sets the star rating of this ad.
     */
    public final void setStarRating(double starRating) {
        // Any double is stored as given; no range is enforced.
        this.starRating = starRating;
    }

    /**
     * Returns the store associated with this ad.
     */
    public final String getStore() {
        return store;
    }

    /**
     * Sets the store associated with this ad.
     */
    public final void setStore(String store) {
        this.store = store;
    }
}
