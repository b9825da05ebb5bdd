/*
 * Chooses one of two splash-screen setups by API level and starts it at once through u(): b_2 on
 * API 31 and above, and k_2 with the tag 14 below that.
 */
package com.ralnezo.torch.ui.activities;

import I0.k_2;

import P.b_2;

import android.os.Build;

/**
 * Library code that R8 inlined into HomeActivity.onCreate: core-splashscreen's
 * SplashScreen.installSplashScreen, which picks its implementation by API level, as it stood there
 * (this is the activity). HomeActivity makes that public call itself, so, like the other library
 * internals, this copy stays here out of the build (README).
 */
final class MergedLibrarySplashScreen {
    static void install(HomeActivity activity) {
        if (Build.VERSION.SDK_INT >= 31) {
            new b_2(this).u();
        } else {
            new k_2(14, this).u();
        }
    }
}
