// Stand-in for Google Mobile Ads (not served to this build): the members the app calls, loading no ad.
package com.google.android.gms.ads;

/**
 * Declares no callbacks, unlike the library's onAdLoaded and similar methods.
 */
public abstract class AdListener {
}
