package app.flashlight.settings;

import app.widget.SliderTouchListener;
import app.widget.StateChangeListener;

/**
 * Carries the LampModeFragment for the slider and state-change interfaces it implements.
 */
public final class LampScreenListener
implements StateChangeListener,
SliderTouchListener {
    public final LampModeFragment owner;

    public LampScreenListener(LampModeFragment lampModeFragment) {
        this.owner = lampModeFragment;
    }
}
