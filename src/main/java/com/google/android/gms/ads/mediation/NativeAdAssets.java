package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.assets.AdImage;

import java.util.List;
import java.util.Map;

/**
 * Mutable holder of a native ad's assets. Fields start as null, zero or false until their setters
 * run; only extraBundle is created in the constructor.
 */
public class NativeAdAssets {

    private String body;

    private String callToAction;

    private String headline;

    private AdImage icon;

    private List<AdImage> images;

    private String advertiser;

    private String store;

    private String price;

    /**
     * Boxed Double, so an absent rating can be held as null, unlike the primitive double in
     * LegacyNativeAppInstallAd.
     */
    private Double starRating;

    private boolean videoContent;

    /**
     * This class has no setter for the aspect ratio or videoContent. Their getters are not final,
     * so subclasses can report their own values.
     */
    private float mediaContentAspectRatio;

    private VideoController videoController;

    private View adChoicesView;

    private View mediaView;

    private Object extras;

    private boolean overrideImpressionRecording;

    private boolean overrideClickHandling;

    private Bundle extraBundle;

    public NativeAdAssets() {
        // Created here so getExtraBundle never returns null.
        extraBundle = new Bundle();
    }

    public View getAdChoicesView() {
        return adChoicesView;
    }

    /**
     * Returns the view for the ad's media content, or null if there is none.
     */
    public final View getMediaView() {
        return mediaView;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public final void setHeadline(String headline) {
        this.headline = headline;
    }

    public final void setIcon(AdImage icon) {
        this.icon = icon;
    }

    public final void setImages(List<AdImage> images) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // through getImages.
        this.images = images;
    }

    public final void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public final void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    public final void setStore(String store) {
        this.store = store;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setVideoController(VideoController videoController) {
        this.videoController = videoController;
    }

    /**
     * Any object is accepted and returned as is by getExtras; no type is enforced.
     */
    public final void setExtras(Object extras) {
        this.extras = extras;
    }

    public final Object getExtras() {
        return extras;
    }

    public final void setOverrideImpressionRecording(boolean overrideImpressionRecording) {
        // Only stored here; within this class the flag is read nowhere but its getter.
        this.overrideImpressionRecording = overrideImpressionRecording;
    }

    public final void setOverrideClickHandling(boolean overrideClickHandling) {
        this.overrideClickHandling = overrideClickHandling;
    }

    /**
     * @return Call to action.
     */
    public final String getCallToAction() {
        return callToAction;
    }

    /**
     * @return Ad headline.
     */
    public final String getHeadline() {
        return headline;
    }

    /**
     * @return Icon image.
     */
    public final AdImage getIcon() {
        return icon;
    }

    /**
     * @return Image assets.
     */
    public final List<AdImage> getImages() {
        return images;
    }

    /**
     * @return Body text.
     */
    public final String getBody() {
        return body;
    }

    /**
     * @return If this ad's click handling should be overridden.
     */
    public final boolean isOverrideClickHandling() {
        return overrideClickHandling;
    }

    /**
     * @return If this ad's impression recording should be overridden.
     */
    public final boolean isOverrideImpressionRecording() {
        return overrideImpressionRecording;
    }

    /**
     * @return Advertiser name.
     */
    public final String getAdvertiser() {
        return advertiser;
    }

    /**
     * @return Star rating.
     */
    public final Double getStarRating() {
        return starRating;
    }

    /**
     * @return Price string.
     */
    public final String getPrice() {
        return price;
    }

    /**
     * @return Store name.
     */
    public final String getStore() {
        return store;
    }

    /**
     * Returns the video controller of the ad.
     */
    public final VideoController getVideoController() {
        return videoController;
    }

    /**
     * Returns the aspect ratio of the ad's media content.
     */
    public float getMediaContentAspectRatio() {
        return mediaContentAspectRatio;
    }

    /**
     * Returns whether the ad has video content.
     */
    public boolean isVideoContent() {
        return videoContent;
    }

    /**
     * Returns the bundle of extra assets.
     */
    public final Bundle getExtraBundle() {
        // Returns the live bundle, not a copy, so extras a caller adds stay in this object.
        return extraBundle;
    }

    /**
     * Does nothing by default.
     *
     * @param view The root view of the ad.
     */
    public void trackView(View view) {
        // No-op
    }

    /**
     * Does nothing by default.
     *
     * @param view                 The root view of the ad.
     * @param clickableAssetViews  Views of the ad keyed by asset name.
     * @param nonClickableViews    Further views of the ad keyed by asset name.
     */
    public void trackViews(View view, Map<String, View> clickableAssetViews,
                           Map<String, View> nonClickableViews) {
        // No-op
    }

    /**
     * Does nothing by default.
     *
     * @param view The root view of the ad.
     */
    public void untrackView(View view) {
        // No-op
    }

    /**
     * Does nothing by default.
     */
    public void release() {

    }
}
