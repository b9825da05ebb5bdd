/*
 * Lists the selectable themes in a fixed order and gives each a localized title, where the system
 * option's wording depends on the API level.
 */
package app.sensors;

import android.content.Context;
import android.os.Build;

import com.ralnezo.torch.R;

import java.util.Arrays;
import java.util.List;

/** The themes a user can pick; the ordinal is the stored `current_theme`. */
public enum AppTheme {
    LIGHT,
    DARK,
    SYSTEM;

    /**
     * Arrays.asList over values() keeps declaration order, so an index into entries equals the
     * ordinal: 0 LIGHT, 1 DARK, 2 SYSTEM.
     */
    public static final List<AppTheme> entries = Arrays.asList(values());

    public String getTitle(Context context) {
        switch (this) {
            case LIGHT:
                return context.getString(R.string.light);
            case DARK:
                return context.getString(R.string.dark);
            default:
                // SYSTEM lands here; from API 29 (Q) it reads as system default, and below that as
                // set by battery saver.
                return context.getString(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? R.string.system_default : R.string.set_by_battery_saver);
        }
    }
}
