/*
 * Builds an insets controller for a window by passing the decor view to k_2, then choosing one of
 * five constructors by the running API level and giving each the window and that k_2 instance.
 */
package app.lamp;

import S.s0_2;
import S.t0_2;
import S.u0_2;
import S.w0_2;
import S.x0_2;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Library code that R8 inlined into LampUiBinder: the WindowInsetsControllerCompat constructor,
 * which picks its implementation by API level. LampUiBinder makes that public call itself, so, like
 * the other library internals, this copy stays here out of the build (README).
 */
final class MergedLibraryInsetsController {
    static void create(Window window, View decorView) {
                // Built once from the decor view and shared by whichever branch runs below.
                I0.k_2 viewController = new I0.k_2(decorView);
                int sdkInt = Build.VERSION.SDK_INT;
                // pick the system bar controller matching the API level
                S0.f insetsController;
                // Checks go from API 35 down and the first threshold the device meets picks the
                // constructor, so API 29 gets u0_2 and API 21 gets s0_2.
                if (sdkInt >= 35) {
                    insetsController = new x0_2(window, viewController);
                } else if (sdkInt >= 30) {
                    insetsController = new w0_2(window, viewController);
                } else if (sdkInt >= 26) {
                    insetsController = new u0_2(window, viewController);
                } else if (sdkInt >= 23) {
                    insetsController = new t0_2(window, viewController);
                } else {
                    insetsController = new s0_2(window, viewController);
                }
    }
}
