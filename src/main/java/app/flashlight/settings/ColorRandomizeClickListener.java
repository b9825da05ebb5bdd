/*
 * Handles a tap that picks a random lamp colour. After haptic feedback it draws each RGB channel
 * at random, pushes the colour into the picker's slider and asks LampModeFragment to save its
 * selection.
 */
package app.flashlight.settings;

import android.graphics.Color;
import android.view.View;

import app.binding.ColorPickerBinding;
import app.ui.UiUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class ColorRandomizeClickListener implements View.OnClickListener {
    public final ColorPickerBinding binding;
    public final LampModeFragment owner;

    public ColorRandomizeClickListener(ColorPickerBinding colorPickerBinding, LampModeFragment lampModeFragment) {
        this.binding = colorPickerBinding;
        this.owner = lampModeFragment;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNull(view);
        UiUtils.performHaptic(view);
        // Each channel comes from the inclusive range 48..241, so no channel is ever fully off or
        // fully on. For example, draws of 48, 241 and 120 give Color.rgb(48, 241, 120).
        IntRange c1 = new IntRange(48, 241);

        IntRange c2 = new IntRange(48, 241);

        IntRange r1 = new IntRange(48, 241);
        int randomColor = Color.rgb(RangesKt.random(c1, Random.Default), RangesKt.random(c2, Random.Default), RangesKt.random(r1, Random.Default));
        this.binding.colorSlider.setColor(randomColor);
        // Saving runs after setColor, so it happens once the slider already holds the new colour.
        this.owner.saveSelection();
    }
}
