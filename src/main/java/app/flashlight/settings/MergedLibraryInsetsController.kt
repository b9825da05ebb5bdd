/*
 * Builds an insets controller for a window by passing its decor view to k_2, then choosing one of
 * five constructors by the running API level, each given the window and k_2's result.
 */
package app.flashlight.settings

import I0.k_2
import S.s0_2
import S.t0_2
import S.u0_2
import S.w0_2
import S.x0_2
import android.os.Build
import android.view.Window

/**
 * Library code that R8 inlined into BaseBottomSheetFragment.applyEdgeToEdgeAppearance: the
 * WindowInsetsControllerCompat constructor, which picks its implementation by API level.
 * BaseBottomSheetFragment calls WindowCompat.getInsetsController itself, so, like the other library
 * internals, this copy stays here out of the build (README).
 */
private fun insetsController(activityWindow: Window) {
        val decorView = activityWindow.decorView
        val activityInsets = k_2(decorView)
        val sdkInt = Build.VERSION.SDK_INT

        // SDK-specific inset controller
        val activityInsetsController: S0.f = when {
            // Thresholds are tested from the highest down and the first match wins: API 33 takes
            // the 30 branch, and API 22 falls through to the last one.
            sdkInt >= 35 -> x0_2(activityWindow, activityInsets)
            sdkInt >= 30 -> w0_2(activityWindow, activityInsets)
            sdkInt >= 26 -> u0_2(activityWindow, activityInsets)
            sdkInt >= 23 -> t0_2(activityWindow, activityInsets)
            else -> s0_2(activityWindow, activityInsets)
        }
}
