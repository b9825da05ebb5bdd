/*
 * Drives LampActivity under Robolectric and checks what the screen does as the lamp goes on and
 * off. It covers the toolbar and the pulsing on button at rest, the divider that folds the second
 * card, and the window colour, brightness and keep-screen-on flag while the lamp is lit. It also
 * covers a multi-colour cycle and the off timer's countdown in the title. Preferences are written
 * before launch, fifthButton switches the lamp on and fourthButton turns it off.
 */
package com.ralnezo.torch.lamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.ralnezo.torch.ui.activities.LampActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.binding.ToolbarLayoutBinding;

@RunWith(RobolectricTestRunner.class)
public class LampActivityTest extends LampTestBase {

    /**
     * Returns the first ImageButton among the toolbar's direct children, which the test clicks as
     * the up button, and fails the test with an AssertionError when the toolbar has none.
     */
    private static View upButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    @Test
    public void opensWithToolbarAndPulsingOnButtonAndUpLeaves() {
        LampActivity activity = launch();
        ToolbarLayoutBinding binding = activity.binding;
        assertTrue(activity.getSupportActionBar() != null);
        assertTrue(shown(binding.fifthButton) && shown(binding.appBar) && !shown(binding.secondCard));
        // Half a second of frames lets the pulse grow the on button beyond its resting scale of 1.
        idle(Duration.ofMillis(500));
        assertTrue(binding.fifthButton.getScaleX() > 1f);

        upButton(binding.toolbar).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWhileOffLeavesAndDividerTogglesTheControls() {
        LampActivity activity = launch();
        ToolbarLayoutBinding binding = activity.binding;
        binding.fifthButton.performClick();
        idle(Duration.ZERO);
        // With the lamp on, the divider and second card appear, and each tap on the divider then
        // flips the card between shown and hidden.
        assertTrue(shown(binding.divider) && shown(binding.secondCard));
        binding.divider.performClick();
        assertFalse(shown(binding.secondCard));
        binding.divider.performClick();
        assertTrue(shown(binding.secondCard));

        // Turns the lamp off first, so the back press that follows finishes the screen instead of
        // putting the lamp out.
        binding.fourthButton.performClick();
        idle(Duration.ZERO);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onButtonLightsTheStoredColourAndBrightnessAndOffRestores() {
        prefs().put(0xFF00E676, "lamp_single_color_hex");
        prefs().put(30, "lamp_brightness_percents");
        prefs().put(false, "lamp_brightness_auto");
        LampActivity activity = launch();
        ToolbarLayoutBinding binding = activity.binding;
        // Background before lighting, kept to check that switching off restores it.
        int surface = background(activity);

        binding.fifthButton.performClick();
        idle(Duration.ofMillis(300));
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        assertEquals(0xFF00E676, background(activity));
        // 30 percent stored with auto brightness off gives a window brightness of 30 / 100 = 0.3.
        assertEquals(0.3f, window.screenBrightness, 0.001f);
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // While lit, the on button, app bar and first card are all hidden.
        assertFalse(shown(binding.fifthButton) || shown(binding.appBar) || shown(binding.firstCard));

        // Back while lit only puts the lamp out: the screen stays, the colour, brightness override
        // and keep-screen-on flag are undone, and the controls return.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle(Duration.ofMillis(400));
        window = activity.getWindow().getAttributes();
        assertFalse(activity.isFinishing());
        assertEquals(surface, background(activity));
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, window.screenBrightness, 0f);
        assertEquals(0, window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertTrue(shown(binding.fifthButton) && shown(binding.appBar) && shown(binding.firstCard));
    }

    @Test
    public void severalColoursCycleAtTheStoredSpeed() {
        prefs().put("multi_color", "lamp_color_mode");
        prefs().put("#FFFF0000,#FF00FF00,#FF0000FF", "lamp_multi_color_hexes");
        // Three colours with 4 000 ms stored: the first shows at once, and the checks fall after
        // each further 2 000 ms of frames.
        prefs().put(4_000L, "lamp_multi_color_interval_millis");
        LampActivity activity = launch();
        activity.binding.fifthButton.performClick();
        idle(Duration.ZERO);
        assertEquals(0xFFFF0000, background(activity));
        idle(Duration.ofMillis(2_000));
        // assertNear rather than assertEquals, since after the time has run the colour can still
        // be a frame short of its target.
        assertNear(0xFF00FF00, background(activity));
        idle(Duration.ofMillis(2_000));
        assertNear(0xFF0000FF, background(activity));
    }

    /** Within a frame of the colour (the blend is in linear light, so a frame moves it a little). */
    private static void assertNear(int expected, int actual) {
        // Checks the four 8-bit channels at shifts 0, 8, 16 and 24, each within 48. For example,
        // 0xFF00FF00 against 0xFF10F000 differs by 0 in blue, 15 in green, 16 in red and 0 in
        // alpha, so it passes.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(expected >>> shift & 0xFF, actual >>> shift & 0xFF, 48);
        }
    }

    @Test
    public void offTimerCountsDownInTheTitleAndTurnsTheLampOff() throws InterruptedException {
        prefs().put(true, "lamp_is_timer_on");
        prefs().put(1_000L, "lamp_off_timer_millis");
        LampActivity activity = launch();
        ToolbarLayoutBinding binding = activity.binding;
        binding.fifthButton.performClick();
        // The countdown comes from a background thread, so waitFor polls in real time instead of
        // only idling the test clock. 1 000 ms stored shows as "00:01".
        waitFor("00:01 shown", () -> "00:01".contentEquals(binding.titleText.getText()));
        assertTrue(shown(binding.titleText));

        waitFor("lamp off by the timer", () -> shown(binding.fifthButton));
        // Comparing with Boolean.TRUE by reference also passes when the value is null.
        assertFalse(activity.getViewModel().isOn.getValue() == Boolean.TRUE);
        assertFalse(shown(binding.titleText));
    }

    @Test
    public void countdownShowsHoursFromOneHourAndNothingWithTheTimerOff() throws InterruptedException {
        prefs().put(true, "lamp_is_timer_on");
        // 3 725 000 ms is 3 725 s, that is 1 h 2 min 5 s, so the title uses the hours form
        // "01:02:05".
        prefs().put(3_725_000L, "lamp_off_timer_millis");
        LampActivity activity = launch();
        ToolbarLayoutBinding binding = activity.binding;
        binding.fifthButton.performClick();
        waitFor("countdown shown", () -> binding.titleText.getText().length() > 0);
        assertEquals("01:02:05", binding.titleText.getText().toString());
        // Off again, so the next stored length is read at the next switch-on.
        binding.fourthButton.performClick();

        // 125 000 ms is 125 s, 2 min 5 s, under an hour, so the title drops the hours field:
        // "02:05".
        prefs().put(125_000L, "lamp_off_timer_millis");
        binding.fifthButton.performClick();
        waitFor("countdown shown", () -> binding.titleText.getText().length() > 0);
        assertEquals("02:05", binding.titleText.getText().toString());
        binding.fourthButton.performClick();

        prefs().put(false, "lamp_is_timer_on");
        binding.fifthButton.performClick();
        // More than a second of frames passes, enough for a tick to show, yet with the timer off
        // the title stays empty and hidden.
        idle(Duration.ofMillis(1_100));
        assertEquals("", binding.titleText.getText().toString());
        assertFalse(shown(binding.titleText));
    }
}
