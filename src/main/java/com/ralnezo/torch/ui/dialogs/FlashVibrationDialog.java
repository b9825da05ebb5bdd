/*
 * Shows a bottom sheet with one slider for the vibration duration, built on the shared
 * single-slider layout. onViewCreated reads the stored duration from AppPreferences to place the
 * slider, registers a change listener that is given the title view, and wires the test and add
 * buttons. onCreateDialog supplies the sheet that hosts this view. The add button's listener gets
 * the same preferences object and slider, so it works from the slider's current position.
 */
package com.ralnezo.torch.ui.dialogs;

import support.CoroutineUtils;

import prefs.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.flashlight.settings.SliderValueListener;

import com.ralnezo.torch.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import app.ui.support.ActionClickListener;

import app.flashlight.settings.VibrationDurationClickListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class FlashVibrationDialog extends BottomSheetDialogFragment {
    public FlashVibrationDialog() {
        super(R.layout.dialog_slider_single);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        AppPreferences preferences = AppPreferences.Companion.getInstance(requireContext());
        MaterialTextView materialTextView = (MaterialTextView) view.findViewById(R.id.dialog_title);
        materialTextView.setText(CoroutineUtils.getVibrationText(requireContext(), null));
        Slider slider = (Slider) view.findViewById(R.id.flash_vibration_slider);
        // The range of 10 to 130 in steps of 10 gives thirteen positions. Material's Slider
        // rejects a value that is out of range or off a step, so the stored duration set below has
        // to fit this grid.
        slider.setValueTo(130.0f);
        slider.setValueFrom(10.0f);
        slider.setStepSize(10.0f);
        slider.setValue((float) preferences.getLong("vibration_duration_millis"));
        // The listener is registered after setValue, so placing the slider at the stored value
        // does not reach it. It receives the title view and this dialog.
        SliderValueListener listener = new SliderValueListener(materialTextView, 0, this);
        slider.addOnChangeListener(listener);
        ((MaterialButton) view.findViewById(R.id.flash_vibration_test_button)).setOnClickListener(new ActionClickListener(4, this));
        ((MaterialButton) view.findViewById(R.id.flash_vibration_add_button)).setOnClickListener(new VibrationDurationClickListener(preferences, slider, this));
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext());
        // Open the sheet fully expanded and skip the collapsed state.
        bottomSheetDialog.getBehavior().setState(3);
        bottomSheetDialog.getBehavior().setSkipCollapsed(true);
        return bottomSheetDialog;
    }
}
