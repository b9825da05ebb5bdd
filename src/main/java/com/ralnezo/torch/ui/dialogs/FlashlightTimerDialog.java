/*
 * Shows a bottom sheet where the flashlight off-timer length is picked in whole minutes. The view
 * binding is read lazily through FragmentViewBindingDelegate, keyed by the single property
 * reference that the static block builds, and every getBinding call goes through that delegate.
 * onViewCreated sets the title, reads the current timer through TimeUtils, converts it to minutes
 * and places the slider. It then attaches the slider listener and the cancel and confirm
 * listeners. onCreateDialog provides the expanded sheet that hosts the layout.
 */
package com.ralnezo.torch.ui.dialogs;

import timer.TimeUtils;

import app.binding.SliderSingleBinding;

import com.ralnezo.torch.utils.FragmentViewBindingDelegate;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import android.os.Bundle;
import android.view.View;

import app.flashlight.settings.DialogButtonListener;
import app.flashlight.settings.SliderSingleBinder;
import app.flashlight.settings.TimerSliderListener;

import com.ralnezo.torch.R;
import com.google.android.material.slider.Slider;

import kotlin.reflect.KProperty;

import app.torch.FlashlightOffTimer;

import flow.DurationTickerKt;

import kotlin.time.DurationUnit;

import kotlin.ranges.RangesKt;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class FlashlightTimerDialog extends BottomSheetDialogFragment {

    /**
     * Holds exactly one property reference. getBinding passes element 0 to the delegate, so this
     * array and the static block must stay in step.
     */
    public static final KProperty[] delegatedProperties;

    public static final TimeUtils Companion;
    public final FragmentViewBindingDelegate binding;

    static {
        PropertyReference1Impl property = new PropertyReference1Impl(FlashlightTimerDialog.class, "binding", "getBinding()Lcom/ralnezo/torch/databinding/DialogSliderSingleBinding;", 0);
        Reflection.property1(property);
        delegatedProperties = new KProperty[]{property};
        Companion = new TimeUtils();
    }

    public FlashlightTimerDialog() {
        super(R.layout.dialog_slider_single);
        // The delegate receives this fragment and the binder for the same single-slider layout
        // passed to super.
        this.binding = new FragmentViewBindingDelegate(this, SliderSingleBinder.BINDER);
    }

    public final SliderSingleBinding getBinding() {
        KProperty property = delegatedProperties[0];
        return (SliderSingleBinding) this.binding.getValue(this, property);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        SliderSingleBinding sliderBinding = getBinding();
        Companion.getClass();
        sliderBinding.title.setText(TimeUtils.formatDuration(requireContext(), null));
        FlashlightOffTimer offTimer = TimeUtils.getOffTimer(requireContext());
        // The stored timer duration becomes a whole number of minutes, which is the unit the
        // slider works in.
        long minutes = DurationTickerKt.durationToLong(offTimer.timerDuration, DurationUnit.MINUTES);
        Slider slider = getBinding().slider;
        slider.setValueTo(60.0f);
        slider.setValueFrom(1.0f);
        slider.setStepSize(1.0f);
        // Clamps the value into the slider's 1 to 60 range so setValue never gets an out-of-range
        // value: a stored 0 minutes shows as 1, and 90 minutes shows as 60.
        slider.setValue(RangesKt.coerceIn(minutes, 1.0f, 60.0f));
        TimerSliderListener listener = new TimerSliderListener(this, 0);
        slider.addOnChangeListener(listener);
        // Both buttons use DialogButtonListener with this dialog and differ only in the integer
        // argument.
        getBinding().cancelButton.setOnClickListener(new DialogButtonListener(this, 0));
        getBinding().confirmButton.setOnClickListener(new DialogButtonListener(this, 1));
    }

    @Override
    public final android.app.Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext());
        // Open the sheet fully expanded and skip the collapsed state.
        bottomSheetDialog.getBehavior().setState(3);
        bottomSheetDialog.getBehavior().setSkipCollapsed(true);
        return bottomSheetDialog;
    }
}
