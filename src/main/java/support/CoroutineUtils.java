/*
 * Static helpers for logging errors under the Torch tag and for formatting the vibration length.
 */
package support;

import android.content.Context;
import android.util.Log;

import com.ralnezo.torch.R;

import prefs.AppPreferences;

public final class CoroutineUtils {

    public static void logError(Throwable throwable) {
        // String.valueOf turns a null message into the text null.
        Log.e("Torch", String.valueOf(throwable.getMessage()), throwable);
    }

    /** The vibration length as text, e.g. "50 ms"; a null length means the stored one. */
    public static String getVibrationText(Context context, Long millis) {
        // With nothing stored, the value read is the default of 50.
        long value = millis != null ? millis : AppPreferences.getInstance(context).getLong("vibration_duration_millis");
        return context.getString(R.string.milliseconds, value);
    }
}
