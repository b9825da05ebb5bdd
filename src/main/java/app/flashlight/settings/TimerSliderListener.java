/*
 * Slider listener for two sheets, picked by kind. Kind 0 gives haptic feedback and shows
 * FlashlightTimerDialog's chosen time in its title, rounded to whole minutes. Any other kind gives
 * haptic feedback and tells LampModeFragment to save its selection. Neither branch checks
 * fromUser, so programmatic changes react as well.
 */
package app.flashlight.settings;

import android.content.Context;
import android.widget.TextView;

import app.ui.UiUtils;

import com.ralnezo.torch.ui.dialogs.FlashlightTimerDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.slider.Slider;

import kotlin.math.MathKt;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import timer.TimeUtils;

public final class TimerSliderListener implements Slider.OnChangeListener {
    public final int kind;
    public final BottomSheetDialogFragment owner;

    public TimerSliderListener(BottomSheetDialogFragment bottomSheetDialogFragment, int kind) {
        this.kind = kind;
        this.owner = bottomSheetDialogFragment;
    }

    @Override
    public final void onValueChange(Slider slider, float next, boolean fromUser) {
        BottomSheetDialogFragment dialogFragment = this.owner;
        int kind = this.kind;
        Slider slider2 = slider;
        switch (kind) {
            case 0:
                UiUtils.performHaptic(slider);
                FlashlightTimerDialog fs = (FlashlightTimerDialog)dialogFragment;
                TextView timerTV = fs.getBinding().title;
                Context context = fs.requireContext();
                // Uses the same minute rounding as DialogButtonListener's save, so the title
                // matches what gets stored; for example, 29.5 shows 30 minutes.
                long duration = DurationKt.toDuration(MathKt.roundToInt(next), DurationUnit.MINUTES);
                timerTV.setText(TimeUtils.formatDuration(context, duration));
                break;
            default:
                UiUtils.performHaptic(slider2);
                ((LampModeFragment) dialogFragment).saveSelection();
                break;
        }
    }
}
