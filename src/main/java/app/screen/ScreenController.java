/*
 * Applies a brightness state to an activity's window through one static method and keeps no fields
 * of its own.
 */
package app.screen;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import app.sensors.BrightnessState;

/**
 * Window settings of the lamp screen. It holds no state: its holders keep an instance only to mark
 * the screen as set up.
 */
public final class ScreenController {

    /** Auto gives the brightness back to the system; otherwise the window shows percents / 100. */
    public static void applyBrightness(Activity activity, BrightnessState state) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Example: 40 percents give 0.4; with auto set, the percents are ignored.
        attributes.screenBrightness = state.auto
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : state.percents / 100f;
        // getAttributes yields the parameters to edit, and the window applies the change only once
        // they are passed back through setAttributes.
        window.setAttributes(attributes);
    }
}
