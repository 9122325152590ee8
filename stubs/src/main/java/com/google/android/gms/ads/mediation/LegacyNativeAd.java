// Stand-in for the ads SDK's base of the legacy native ads: the base class that
// LegacyNativeAppInstallAd and LegacyNativeContentAd extend.
package com.google.android.gms.ads.mediation;

/**
 * Base of the legacy native ad asset holders. The subclasses keep all their own fields.
 */
@Deprecated
public class LegacyNativeAd {
}
