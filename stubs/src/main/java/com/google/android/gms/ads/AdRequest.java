// Stand-in for the ads SDK's AdRequest: an empty request that no server ever receives.
package com.google.android.gms.ads;

/**
 * A request for an ad. Carries nothing; the stand-in ad views never send it anywhere.
 */
public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds an empty request.
     */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
