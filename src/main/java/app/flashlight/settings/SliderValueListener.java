/*
 * One slider listener shared by three screens, picked by kind, with target and owner cast to
 * match. Kind 0 updates FlashVibrationDialog's duration text and plays a sample vibration of that
 * many milliseconds. Kind 1 re-reads, applies and saves LampBrightnessFragment's brightness with
 * haptic feedback. Any other kind refreshes TimerSettingsFragment's summary and saves its timer
 * state.
 */
package app.flashlight.settings;

import app.binding.SliderCardBinding;
import app.binding.TimerBinding;
import app.ui.UiUtils;
import app.ui.support.SystemCompat;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.os.VibratorManager;

import com.ralnezo.torch.ui.dialogs.FlashVibrationDialog;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import support.CoroutineUtils;

public final class SliderValueListener implements Slider.OnChangeListener {
    /**
     * Fixed at construction; it decides how target and owner are cast in onValueChange.
     */
    public final int kind;
    public final Object target;
    public final Object owner;

    public SliderValueListener(Object target, int kind, Object owner) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        int action = kind;
        switch (action) {
            case 0:
                FlashVibrationDialog flashVibrationDialog = (FlashVibrationDialog)this.owner;
                // The slider value is truncated to whole milliseconds; for example, 49.9 becomes
                // 49.
                long cv = (long) value;

                MaterialTextView buttonOn = (MaterialTextView) this.target;
                Context cc = flashVibrationDialog.requireContext();
                CharSequence durationDisplay = CoroutineUtils.getVibrationText(cc, cv);
                buttonOn.setText(durationDisplay);
                // The application context is used to look up the vibrator service.
                Context safeContext = flashVibrationDialog.requireContext().getApplicationContext();
                Vibrator vibrator = null;
                // On API 31 and later the default vibrator comes from VibratorManager; older
                // releases ask for Vibrator directly.
                if (Build.VERSION.SDK_INT >= 31) {
                    Intrinsics.checkNotNull(safeContext);
                    VibratorManager vm = (VibratorManager)
                            ContextCompat.getSystemService(safeContext, VibratorManager.class);
                    if (vm != null) {
                        vibrator = vm.getDefaultVibrator();
                    }
                } else {
                    Intrinsics.checkNotNull(safeContext);
                    vibrator = (Vibrator)
                            ContextCompat.getSystemService(safeContext, Vibrator.class);
                }
                // A device without vibration hardware is treated as having no vibrator, so no
                // vibrate call is made.
                if (vibrator != null && !vibrator.hasVibrator()) {
                    vibrator = null;
                }
                // Durations under 1 ms are skipped. API 26 and later use the one-shot effect from
                // SystemCompat; older releases pass the length directly.
                if (vibrator != null && cv >= 1L) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        vibrator.vibrate(SystemCompat.oneShotVibration(cv));
                    } else {
                        vibrator.vibrate(cv);
                    }
                }
                return;
            case 1:
                LampBrightnessFragment lampFragment = (LampBrightnessFragment)this.target;
                // The whole state is re-read so the label, window brightness and saved preferences
                // follow the new value together with the toggle.
                lampFragment.applyState(lampFragment.readState());
                UiUtils.performHaptic(((SliderCardBinding)this.owner).slider);
                return;
            default:
                // Haptic feedback only for user drags; programmatic changes still refresh and
                // save.
                if (fromUser) {
                    TimerBinding timerBinding = (TimerBinding)this.target;
                    UiUtils.performHaptic(timerBinding.durationSlider);
                }
                TimerSettingsFragment timerSettingsFragment = (TimerSettingsFragment)this.owner;
                timerSettingsFragment.updateTimerSummary();
                // The summary is refreshed first, then the timer state read from the widgets is
                // saved.
                timerSettingsFragment.getRepository().save(timerSettingsFragment.readTimerState());
        }
    }
}
