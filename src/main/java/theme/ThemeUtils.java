/*
 * Reads the stored theme index and turns it into AppCompat's default night mode.
 */
package theme;

import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import app.sensors.AppTheme;
import prefs.AppPreferences;

/** Base of the lamp's colour modes (SingleColor, MultiColor), and the app's theme statics. */
public abstract class ThemeUtils {

    public static AppTheme getCurrentTheme(Context context) {
        int stored = AppPreferences.getInstance(context).getInt("current_theme");
        AppTheme[] themes = AppTheme.values();
        // Any index outside 0 to values().length - 1 falls back to SYSTEM, so a stored -1 or 7
        // still yields a theme.
        return stored >= 0 && stored < themes.length ? themes[stored] : AppTheme.SYSTEM;
    }

    /** Sets AppCompat's default night mode from the stored `current_theme`. */
    public static void applyTheme(Context context) {
        // setDefaultNightMode recreates started AppCompat activities when the mode changes.
        switch (getCurrentTheme(context)) {
            case LIGHT:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case DARK:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            default:
                // A system-wide dark setting exists from API 29 (Q); below that, battery saver
                // decides.
                AppCompatDelegate.setDefaultNightMode(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                        : AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                break;
        }
    }
}
