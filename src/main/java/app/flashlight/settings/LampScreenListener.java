package app.flashlight.settings;

import com.google.android.material.slider.LabelFormatter;

import callbacks.ColorChangeListener;

import kotlin.Pair;

/**
 * Carries the LampModeFragment for the colour slider's listener and the speed slider's label
 * formatter it implements.
 */
public final class LampScreenListener
implements ColorChangeListener,
LabelFormatter {
    public final LampModeFragment owner;

    public LampScreenListener(LampModeFragment lampModeFragment) {
        this.owner = lampModeFragment;
    }

    /** A colour picked on the slider is saved with the mode selection. */
    @Override
    public final void onColorChanged(int color) {
        this.owner.saveSelection();
    }

    /** The speed slider's position names its option. */
    @Override
    public final String getFormattedValue(float value) {
        return this.owner.getString((Integer) ((Pair) this.owner.modeOptions.get((int) value)).getSecond());
    }
}
