/*
 * Responds to the auto-brightness toggle. It re-reads the slider and toggle into a BrightnessState
 * and applies it through LampBrightnessFragment, then enables or dims the manual slider card to
 * match.
 */
package app.flashlight.settings;

import app.binding.SliderCardBinding;
import app.util.ViewStyles;

import com.google.android.material.button.MaterialButton;

public final class ControllerBinding implements MaterialButton.OnCheckedChangeListener {
    public final LampBrightnessFragment screen;
    public final SliderCardBinding binding;

    public ControllerBinding(LampBrightnessFragment lampBrightnessFragment, SliderCardBinding sliderCardBinding) {
        this.screen = lampBrightnessFragment;
        this.binding = sliderCardBinding;
    }

    @Override
    public final void onCheckedChanged(MaterialButton materialButton, boolean isChecked) {
        // applyState relabels, applies and saves, so flipping the toggle stores the new auto flag
        // together with the current slider percentage.
        this.screen.applyState(this.screen.readState());

        // Manual brightness controls are only usable while auto brightness is off.
        boolean enabled = !isChecked;
        this.binding.slider.setEnabled(enabled);
        ViewStyles.setEnabledAlpha(this.binding.card, enabled);
    }
}
