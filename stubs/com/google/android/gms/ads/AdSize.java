// Stand-in for Google Mobile Ads (not served to this build): the members the app calls, loading no ad.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private AdSize() {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Ignores both arguments; the library derives the size from width.
        return new AdSize();
    }
}
