/*
 * Confirms the vibration length chosen in FlashVibrationDialog. The slider value is stored in
 * milliseconds under "vibration_duration_millis", then the dialog closes.
 */
package app.flashlight.settings;

import android.view.View;

import prefs.AppPreferences;

import com.ralnezo.torch.ui.dialogs.FlashVibrationDialog;
import com.google.android.material.slider.Slider;

public final class VibrationDurationClickListener
implements View.OnClickListener {
    public final AppPreferences prefs;
    public final Slider slider;
    public final FlashVibrationDialog dialog;

    public VibrationDurationClickListener(AppPreferences appPreferences, Slider slider, FlashVibrationDialog flashVibrationDialog) {

        this.prefs = appPreferences;
        this.slider = slider;
        this.dialog = flashVibrationDialog;
    }

    @Override
    public final void onClick(View view) {
        // The float is truncated toward zero, as in the preview vibration; for example, 120.7 is
        // saved as 120.
        Long dur = (long) this.slider.getValue();
        this.prefs.put(dur, "vibration_duration_millis");
        this.dialog.dismiss();
    }
}
