/*
 * Reads the flashlight off-timer from preferences and turns a timer length into hours-and-minutes
 * text. getOffTimer builds the timer from a stored millisecond count and an on/off flag.
 * formatDuration uses it only when no duration is passed, splits the whole minutes into hours and
 * remainder, and picks plural strings for each.
 */
package timer;

import android.content.Context;

import app.torch.FlashlightOffTimer;

import com.ralnezo.torch.R;

import flow.DurationTickerKt;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import prefs.AppPreferences;

/**
 * The flashlight off-timer: the stored setting, and its length as text.
 */
public final class TimeUtils {

    /**
     * Reads preferences again on every call, so the result reflects the latest stored length and
     * flag.
     */
    public static FlashlightOffTimer getOffTimer(Context context) {
        AppPreferences preferences = AppPreferences.getInstance(context);
        return new FlashlightOffTimer(
                DurationKt.toDuration(preferences.getLong("flashlight_off_timer_millis"), DurationUnit.MILLISECONDS),
                preferences.getBoolean("is_flashlight_off_timer_on"));
    }

    /**
     * The length as whole hours and minutes, e.g. "5 minutes", "1 hour", "1 hour 30 minutes". A null
     * duration (a raw Duration long) means the stored one.
     */
    public static String formatDuration(Context context, Long duration) {
        long raw = duration != null ? duration : getOffTimer(context).timerDuration;
        // The cast keeps whole minutes only, so the text never shows seconds.
        int totalMinutes = (int) DurationTickerKt.durationToLong(raw, DurationUnit.MINUTES);
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        String hoursText = context.getResources().getQuantityString(R.plurals.hours, hours, hours);
        String minutesText = context.getResources().getQuantityString(R.plurals.minutes, minutes, minutes);
        // Under an hour, only the minutes are shown, so 5 minutes is "5 minutes" and not "0 hours
        // 5 minutes".
        if (hours == 0) {
            return minutesText;
        }
        return minutes == 0 ? hoursText : hoursText + " " + minutesText;
    }
}
