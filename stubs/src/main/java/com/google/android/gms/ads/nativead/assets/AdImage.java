// Stand-in for the ads SDK's native ad image: the native ad holders only store and return these.
package com.google.android.gms.ads.nativead.assets;

/**
 * An image asset of a native ad. No members are used.
 */
public class AdImage {
}
