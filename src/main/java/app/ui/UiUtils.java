/*
 * Gives any view the same CLOCK_TICK haptic through ViewCompat, so callers need no API-level
 * checks of their own.
 */
package app.ui;

import android.view.View;

import androidx.core.view.HapticFeedbackConstantsCompat;
import androidx.core.view.ViewCompat;

public final class UiUtils {

    /** A light tick, as a slider step or a switch gives. */
    public static void performHaptic(View view) {
        ViewCompat.performHapticFeedback(view, HapticFeedbackConstantsCompat.CLOCK_TICK);
    }
}
