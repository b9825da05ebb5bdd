/*
 * Opens the lamp screen's three bottom sheets (colour mode, brightness and off timer) from the
 * screen's buttons. It checks that each sheet shows the stored preferences and writes back what is
 * picked. A sheet is found by its fragment tag once the click's transaction has run, and its
 * binding is then worked directly. Beyond the plain cases, it covers a mode change reaching an
 * already lit lamp, a value above range being clamped, and unknown stored speeds or timer lengths
 * falling back to a default choice.
 */
package com.ralnezo.torch.lamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.ralnezo.torch.R;
import com.ralnezo.torch.ui.activities.LampActivity;
import com.ralnezo.torch.view.ColorSlider;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.binding.ColorPickerBinding;
import app.binding.SliderCardBinding;
import app.binding.TimerBinding;
import app.flashlight.settings.LampBrightnessFragment;
import app.flashlight.settings.LampModeFragment;
import app.flashlight.settings.TimerSettingsFragment;
import app.sensors.BrightnessState;
import prefs.Defaults;

@RunWith(RobolectricTestRunner.class)
public class LampSheetsTest extends LampTestBase {

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T open(LampActivity activity, View button, String tag) {
        // Clicks the button, then runs half a second of frames so the sheet's show transaction and
        // entry finish. It then looks the fragment up by tag. The cast is unchecked, so asking for
        // the wrong type fails with ClassCastException at the caller's assignment, and a missing
        // tag yields null.
        button.performClick();
        idle(Duration.ofMillis(500));
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static LampModeFragment openModeSheet(LampActivity activity) {
        return open(activity, activity.binding.secondButton, "LampModeFragment");
    }

    @Test
    public void modeSheetShowsTheCardOfTheModeAndStoresWhatIsPicked() {
        LampActivity activity = launch();
        ColorPickerBinding picker = openModeSheet(activity).binding;
        // In the default single-colour mode only the first card is shown.
        assertTrue(shown(picker.firstCard) && !shown(picker.secondCard));

        ColorSlider slider = picker.colorSlider;
        // A press at the slider's right edge, x = width - 1, is stored at once as the last colour,
        // with no move or release needed.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getWidth() - 1, 10, 0));
        assertEquals(0xFFD500F9, prefs().getInt("lamp_single_color_hex"));
        // The sheet's button stores the slider's current colour, which must be one of the seven
        // palette colours listed below.
        picker.button.performClick();
        assertEquals(slider.getColor(), prefs().getInt("lamp_single_color_hex"));
        assertTrue(Arrays.asList(0xFFFF1744, 0xFFFF9100, 0xFFFFEA00, 0xFF00E676, 0xFF00E5FF, 0xFF2979FF, 0xFFD500F9)
                .contains(prefs().getInt("lamp_single_color_hex")));

        picker.toggleGroup.findViewById(R.id.btn_multi_color).performClick();
        idle(Duration.ofMillis(300));
        // Switching to multi colour swaps the cards and stores the mode string.
        assertTrue(!shown(picker.firstCard) && shown(picker.secondCard));
        assertEquals("multi_color", prefs().getString("lamp_color_mode"));
        // A slider value of 4 is stored as 4 000 ms.
        picker.slider.setValue(4f);
        assertEquals(4_000L, prefs().getLong("lamp_multi_color_interval_millis"));
    }

    @Test
    public void modeChangeReappliesToTheLitLamp() {
        LampActivity activity = launch();
        activity.binding.fifthButton.performClick();
        idle(Duration.ofMillis(300));
        assertEquals(Defaults.defaultLampColor, background(activity));
        openModeSheet(activity).binding.toggleGroup.findViewById(R.id.btn_multi_color).performClick();
        // A full second of frames lets the cycle move the lit lamp away from the default colour
        // after the mode switch.
        idle(Duration.ofMillis(1_000));
        assertNotEquals(Defaults.defaultLampColor, background(activity));
    }

    @Test
    public void storedCycleComesBackInTheSheetAndAnUnknownSpeedFallsBackToNormal() {
        LampActivity activity = launch();
        ColorPickerBinding picker = openModeSheet(activity).binding;
        picker.toggleGroup.findViewById(R.id.btn_multi_color).performClick();
        // Stores 1, then closes the sheet synchronously, so the next open builds a fresh sheet
        // that must read the preference back.
        picker.slider.setValue(1f);
        ((LampModeFragment) activity.getSupportFragmentManager().findFragmentByTag("LampModeFragment")).dismissNow();

        picker = openModeSheet(activity).binding;
        assertEquals(R.id.btn_multi_color, picker.toggleGroup.getCheckedButtonId());
        assertEquals(1f, picker.slider.getValue(), 0f);
        ((LampModeFragment) activity.getSupportFragmentManager().findFragmentByTag("LampModeFragment")).dismissNow();

        // 10 000 ms matches no slider step, so the reopened sheet shows the fallback value 2.
        prefs().put(10_000L, "lamp_multi_color_interval_millis");
        assertEquals(2f, openModeSheet(activity).binding.slider.getValue(), 0f);
    }

    @Test
    public void brightnessSheetStoresSliderAndAutoAndTheWindowFollows() {
        LampActivity activity = launch();
        LampBrightnessFragment sheet = open(activity, activity.binding.firstButton, "LampBrightnessFragment");
        SliderCardBinding card = sheet.binding;
        // With nothing stored, auto brightness is checked and the slider is disabled.
        assertTrue(card.button.isChecked() && !card.slider.isEnabled());

        // Unchecking auto enables the slider. Setting 30 then stores 30 percent, updates the label
        // and sets the window brightness to 0.3.
        card.button.performClick();
        card.slider.setValue(30f);
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        assertEquals(30, prefs().getInt("lamp_brightness_percents"));
        assertFalse(prefs().getBoolean("lamp_brightness_auto"));
        assertEquals("Brightness: 30%", card.label.getText().toString());
        assertEquals(0.3f, window.screenBrightness, 0.001f);

        card.button.performClick();
        assertTrue(prefs().getBoolean("lamp_brightness_auto") && !card.slider.isEnabled());
        assertEquals("Brightness: Auto", card.label.getText().toString());
        // Back on auto, the window brightness returns to BRIGHTNESS_OVERRIDE_NONE, so the system
        // level applies again.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE,
                activity.getWindow().getAttributes().screenBrightness, 0f);

        // A state of 130 lies above the percent range and is stored as 100.
        sheet.applyState(new BrightnessState(130, false));
        assertEquals(100, prefs().getInt("lamp_brightness_percents"));
    }

    @Test
    public void timerSheetStoresSwitchAndDurationWithItsSummary() {
        LampActivity activity = launch();
        TimerBinding timer = ((TimerSettingsFragment) open(activity, activity.binding.thirdButton, "TimerSettingsFragment")).binding;
        // With nothing stored, the timer switch is off, its card is hidden and the summary names
        // the two-hour default.
        assertFalse(timer.timerSwitch.isChecked() || shown(timer.timerCard));
        assertEquals("Turns off after 2 hours", timer.summaryText.getText().toString());

        timer.timerSwitch.performClick();
        assertTrue(prefs().getBoolean("lamp_is_timer_on") && shown(timer.timerCard));
        // The slider's value is an index into Defaults.timerMinutes. The 90-minute entry is stored
        // as 90 × 60 000 = 5 400 000 ms and summarised in hours and minutes.
        timer.durationSlider.setValue(Defaults.timerMinutes.indexOf(90L));
        assertEquals(90L * 60_000L, prefs().getLong("lamp_off_timer_millis"));
        assertEquals("Turns off after 1 hour 30 minutes", timer.summaryText.getText().toString());
    }

    @Test
    public void unknownStoredOffTimerShowsTheTwoHourChoice() {
        // Seven minutes matches no entry of Defaults.timerMinutes.
        prefs().put(7L * 60_000L, "lamp_off_timer_millis");
        LampActivity activity = launch();
        TimerBinding timer = ((TimerSettingsFragment) open(activity, activity.binding.thirdButton, "TimerSettingsFragment")).binding;
        // So the slider falls back to the index of the 120-minute entry.
        assertEquals(Defaults.timerMinutes.indexOf(120L), timer.durationSlider.getValue(), 0f);
    }
}
