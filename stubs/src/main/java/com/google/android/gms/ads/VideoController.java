// Stand-in for the ads SDK's VideoController: NativeAdAssets only holds and returns one.
package com.google.android.gms.ads;

/**
 * Controls the video of an ad. The stand-in has no video, so no members.
 */
public class VideoController {
}
