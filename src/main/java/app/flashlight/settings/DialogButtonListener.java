/*
 * Serves both buttons of FlashlightTimerDialog, chosen by kind. Kind 0 only dismisses. Any other
 * kind first stores the slider's minutes as the flashlight off-timer in milliseconds, then
 * dismisses.
 */
package app.flashlight.settings;

import android.content.Context;
import android.view.View;


import com.ralnezo.torch.ui.dialogs.FlashlightTimerDialog;

import flow.DurationTickerKt;

import kotlin.math.MathKt;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import prefs.AppPreferences;

public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;
    public final FlashlightTimerDialog dialog;

    public DialogButtonListener(FlashlightTimerDialog flashlightTimerDialog, int kind) {
        this.kind = kind;
        this.dialog = flashlightTimerDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                // The slider value is rounded to whole minutes before conversion. For example,
                // 14.6 becomes 15 minutes, later stored as 900000 ms.
                long duration = DurationKt.toDuration(MathKt.roundToInt(this.dialog.getBinding().slider.getValue()), DurationUnit.MINUTES);
                Context context = this.dialog.requireContext();

                // The write happens before dismiss, so the preference already holds the choice
                // when the dialog closes.
                AppPreferences.getInstance(context).put(DurationTickerKt.durationToLong(duration, DurationUnit.MILLISECONDS), "flashlight_off_timer_millis");
                this.dialog.dismiss();
                break;
            case 0:
                this.dialog.dismiss();
                break;
        }
    }
}
