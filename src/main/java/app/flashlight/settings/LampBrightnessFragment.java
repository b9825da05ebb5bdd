/*
 * Lets the user set lamp screen brightness in a bottom sheet. createBinding inflates the layout
 * and checks five child views. onBindingReady creates a ScreenController, loads the stored
 * BrightnessState into a 0–100 slider and an auto toggle, and attaches SliderValueListener and
 * ControllerBinding. Both listeners call readState to turn the widgets into a BrightnessState,
 * then applyState to relabel it, apply it to the activity and save it. screenController must be
 * assigned in onBindingReady before applyState runs, or applyState throws.
 */
package app.flashlight.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import app.binding.SliderCardBinding;
import app.screen.ScreenController;
import app.sensors.BrightnessState;
import app.settings.LampSettings;
import app.util.ViewStyles;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;
import com.ralnezo.torch.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import prefs.AppPreferences;

import util.AppUtils;

public final class LampBrightnessFragment
extends BaseBottomSheetFragment<SliderCardBinding> {
    /**
     * Null until onBindingReady; applyState refuses to run without it.
     */
    public ScreenController screenController;

    @Override
    public final SliderCardBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view2 = layoutInflater.inflate(2131492914, viewGroup, false);
        // n follows the id being looked up, so when a lookup returns null the thrown message names
        // that exact view.
        int n = 2131296373;
        MaterialButton materialButton = (MaterialButton)ViewBindings.findChildViewById(view2, 2131296373);
        if (materialButton != null) {
            n = 2131296434;
            MaterialCardView materialCardView = (MaterialCardView)ViewBindings.findChildViewById(view2, 2131296434);
            if (materialCardView != null) {
                n = 2131296468;
                // The drag handle must exist but is not kept in the binding.
                if ((BottomSheetDragHandleView)ViewBindings.findChildViewById(view2, 2131296468) != null) {
                    n = 2131296758;
                    Slider slider = (Slider)ViewBindings.findChildViewById(view2, 2131296758);
                    if (slider != null) {
                        n = 2131296868;
                        MaterialTextView materialTextView = (MaterialTextView)ViewBindings.findChildViewById(view2, 2131296868);
                        if (materialTextView != null) {
                            SliderCardBinding sliderCardBinding = new SliderCardBinding((LinearLayoutCompat)view2, materialButton, materialCardView, slider, materialTextView);
                            return sliderCardBinding;
                        }
                    }
                }
            }
        }
        String resourceName = view2.getResources().getResourceName(n);
        // Any missing child aborts creation, with that child's resource name in the message.
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @Override
    public final void onBindingReady(SliderCardBinding viewBinding) {
        SliderCardBinding binding = (SliderCardBinding) viewBinding;

        Intrinsics.checkNotNullParameter(binding, "<this>");
        // The value is unused; the call throws if the fragment is not attached to a context.
        this.requireContext();
        this.screenController = new ScreenController();

        LampSettings lampSettings = this.getRepository();
        BrightnessState brightnessState2 = lampSettings.getBrightness();

        Slider slider3 = binding.slider;
        slider3.setValueFrom(0.0f);
        slider3.setValueTo(100.0f);
        // The stored percentage is set before the change listener is added, so loading it does not
        // trigger a save.
        slider3.setValue(brightnessState2.percents);
        // A step of 1 keeps values on whole percents, which readState rounds anyway.
        slider3.setStepSize(1.0f);
        slider3.setLabelBehavior(2);
        // Kind 1 selects the brightness branch of SliderValueListener, which calls back into
        // readState and applyState.
        Slider.OnChangeListener onSliderChangeListener = new SliderValueListener(this, 1, binding);
        slider3.addOnChangeListener(onSliderChangeListener);
        SliderCardBinding sliderCardBinding = (SliderCardBinding) this.binding;
        Intrinsics.checkNotNull(sliderCardBinding);
        // The slider is disabled and the card dimmed while auto is on, by the same rule
        // ControllerBinding applies on toggle.
        boolean enabled = !brightnessState2.auto;
        sliderCardBinding.slider.setEnabled(enabled);
        ViewStyles.setEnabledAlpha(sliderCardBinding.card, enabled);
        // Runs after screenController is assigned, so the stored state is applied to the window at
        // once and written back.
        this.applyState(brightnessState2);
        MaterialButton materialButton = binding.button;
        AppUtils.setTooltip(materialButton, R.string.auto_brightness);
        // The toggle is set before ControllerBinding is added, so restoring it fires no listener.
        materialButton.setChecked(brightnessState2.auto);
        ControllerBinding controllerBinding = new ControllerBinding(this, binding);
        materialButton.addOnCheckedChangeListener(controllerBinding);
    }

    public final BrightnessState readState() {
        SliderCardBinding sliderCardBinding = (SliderCardBinding)this.binding;
        Intrinsics.checkNotNull(sliderCardBinding);
        boolean checked = sliderCardBinding.button.isChecked();
        SliderCardBinding sliderCardBinding3 = (SliderCardBinding)this.binding;
        Intrinsics.checkNotNull(sliderCardBinding3);
        // The slider value is rounded and the toggle becomes the auto flag; for example, 42.6 with
        // the toggle off gives BrightnessState(43, false).
        return new BrightnessState(MathKt.roundToInt(sliderCardBinding3.slider.getValue()), checked);
    }

    public final void applyState(BrightnessState brightnessState) {
        SliderCardBinding sliderCardBinding = (SliderCardBinding)this.binding;
        Intrinsics.checkNotNull(sliderCardBinding);
        boolean auto = brightnessState.auto;
        int percents = brightnessState.percents;
        // In auto mode a fixed string replaces the number; otherwise 43 becomes "43%", which is
        // inserted into brightness_format.
        String string = auto ? this.getString(2131886114) : percents + "%";
        Intrinsics.checkNotNull(string);
        Context context = this.requireContext();
        CharSequence labelText = context.getString(R.string.brightness_format, string);
        sliderCardBinding.label.setText(labelText);

        ScreenController timeUtils = this.screenController;
        if (timeUtils != null) {
            FragmentActivity fragmentActivity = this.requireActivity();
            // The field is only checked for null; the static applyBrightness is what changes the
            // activity's brightness.
            ScreenController.applyBrightness(fragmentActivity, brightnessState);
            LampSettings lampSettings = this.getRepository();
            Boolean autoValue = auto;
            AppPreferences appPreferences = (AppPreferences)lampSettings.prefs;
            appPreferences.put(autoValue, "lamp_brightness_auto");
            // The percentage is clamped before saving, so 130 is stored as 100 and -5 as 0.
            // PrefChangeAdapter reacts to both keys while the lamp is on.
            appPreferences.put(RangesKt.coerceIn(percents, 0, 100), "lamp_brightness_percents");
            return;
        }
        // Reached only when onBindingReady has not yet created the controller.
        Intrinsics.throwUninitializedPropertyAccessException("screenController");
        throw null;
    }
}
