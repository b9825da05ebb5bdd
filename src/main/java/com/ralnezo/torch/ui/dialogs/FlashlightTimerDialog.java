package com.ralnezo.torch.ui.dialogs;

import slider.SliderBase;

import timer.TimeUtils;

import databinding.DialogSliderSingleBinding;

import delegates.ViewBindingDelegate;

import jvm.ClassRegistry;
import jvm.Intrinsics;
import jvm.PropertyReference;

import android.os.Bundle;
import android.view.View;

import app.flashlight.settings.DialogButtonListener;
import app.flashlight.settings.SliderSingleBinder;
import app.flashlight.settings.TimerSliderListener;

import com.ralnezo.torch.R;
import com.google.android.material.slider.Slider;

import reflect.PropertyInfo;

import app.torch.FlashlightOffTimer;

import time.Duration;
import time.DurationUnit;

import common.RangeUtils;

import sheet.BaseSheetDialogFragment;
import sheet.SheetDialog;

/**
 * Bottom-sheet dialog that picks the flashlight off-timer length in whole minutes, from 1 to 60.
 */
public final class FlashlightTimerDialog extends BaseSheetDialogFragment {

    public static final PropertyInfo[] delegatedProperties;

    public static final TimeUtils Companion;
    public final ViewBindingDelegate binding;

    static {
        // getBinding reads delegatedProperties[0] as the key for the binding delegate, so this
        // entry must stay first.
        PropertyReference property = new PropertyReference(FlashlightTimerDialog.class, "getBinding()Lcom/ralnezo/torch/databinding/DialogSliderSingleBinding;");
        ClassRegistry.factory.getClass();
        delegatedProperties = new PropertyInfo[]{property};
        Companion = new TimeUtils();
    }

    public FlashlightTimerDialog() {
        super(R.layout.dialog_slider_single);
        // getBinding returns the binding held by this delegate, built with SliderSingleBinder.
        this.binding = new ViewBindingDelegate(this, SliderSingleBinder.BINDER);
    }

    public final DialogSliderSingleBinding getBinding() {
        PropertyInfo property = delegatedProperties[0];
        return (DialogSliderSingleBinding) this.binding.getValue(this, property);
    }

    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        DialogSliderSingleBinding sliderBinding = getBinding();
        Companion.getClass();
        // A null second argument is passed, as in FlashVibrationDialog's title.
        sliderBinding.title.setText(TimeUtils.formatDuration(requireContext(), null));
        FlashlightOffTimer offTimer = TimeUtils.getOffTimer(requireContext());
        long minutes = Duration.getValue(offTimer.timerDuration, DurationUnit.MINUTES);
        Slider slider = getBinding().slider;
        // The range is 1 to 60 in steps of 1, so every whole minute in an hour is a valid
        // position.
        slider.setValueTo(60.0f);
        slider.setValueFrom(1.0f);
        slider.setStepSize(1.0f);
        // The bounds passed here must match valueFrom and valueTo above. The stored minutes can be
        // outside the slider's range, and a value outside it would make the slider fail
        // validation.
        slider.setValue(RangeUtils.clamp(minutes, 1.0f, 60.0f));
        SliderBase sliderBase = getBinding().slider;
        // Added after setValue, so the initial value does not fire this listener.
        TimerSliderListener listener = new TimerSliderListener(this, 0);
        sliderBase.changeListeners.add(listener);
        // Cancel and confirm share one listener class, told apart by 0 and 1.
        getBinding().cancelButton.setOnClickListener(new DialogButtonListener(this, 0));
        getBinding().confirmButton.setOnClickListener(new DialogButtonListener(this, 1));
    }

    @Override
    public final android.app.Dialog onCreateDialog(Bundle bundle) {
        SheetDialog bottomSheetDialog = new SheetDialog(requireContext());
        // Open the sheet fully expanded and skip the collapsed state.
        bottomSheetDialog.getBehavior().setState(3);
        bottomSheetDialog.getBehavior().skipCollapsed = true;
        return bottomSheetDialog;
    }
}
