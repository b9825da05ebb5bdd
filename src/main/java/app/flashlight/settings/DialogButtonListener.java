package app.flashlight.settings;

import android.content.Context;
import android.view.View;

import app.binding.BindingUtils;
import app.prefs.AppPreferences;
import app.util.CoroutineUtils;

import com.ralnezo.torch.ui.dialogs.FlashlightTimerDialog;

import kotlin.time.Duration;
import kotlin.time.DurationUnit;

/**
 * Kind 0 cancels the timer dialog, and any other kind confirms it.
 */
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
                // Rounds the slider to whole minutes and stores milliseconds; for example, 15.4
                // becomes 15 minutes, saved as 900000.
                long cv = CoroutineUtils.convertDuration(BindingUtils.roundToInt(this.dialog.getBinding3().slider.getValue()), DurationUnit.MINUTES);
                Context context = this.dialog.requireContext();

                AppPreferences.Companion.getInstance(context).put(Duration.getInWholeMilliseconds(cv), "flashlight_off_timer_millis");
                this.dialog.dismiss();
                break;
            case 0:
                // Cancelling leaves the stored duration unchanged.
                this.dialog.dismiss();
                break;
        }
    }
}
