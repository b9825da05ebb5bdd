// Stand-in for Google Mobile Ads (not served to this build): the members the app calls, loading no ad.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Does nothing, unlike the library, which starts the SDK.
     */
    public static void initialize(Context context) {
    }
}
