/*
 * Tests of the flashlight settings sheet and of the timer and vibration dialogs opened from the
 * home screen. They flip switches and rows, check the stored preference keys, check the caption's
 * hours-and-minutes text, and check navigation to the dialog destinations. They also show that
 * each dialog stores its value only on confirm or save.
 */
package com.ralnezo.torch.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.VibratorManager;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;

import app.binding.SheetSettingsBinding;
import app.binding.SliderSingleBinding;
import app.flashlight.settings.FlashlightSettingsDialog;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.ralnezo.torch.R;
import com.ralnezo.torch.ui.activities.HomeActivity;
import com.ralnezo.torch.ui.dialogs.FlashVibrationDialog;
import com.ralnezo.torch.ui.dialogs.FlashlightTimerDialog;
import com.ralnezo.torch.ui.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogsTest extends HomeTestBase {

    @Test
    public void settingsSheetSwitchesRowsAndCaption() {
        HomeActivity activity = launch();
        HomeFragment home = (HomeFragment) shown(activity);
        activity.findViewById(R.id.home_flashlightSetting_button).performClick();
        idle();
        // The sheet is a child fragment of the home fragment, so it is found through that
        // fragment's manager by tag.
        SheetSettingsBinding sheet = ((FlashlightSettingsDialog) home.getChildFragmentManager()
                .findFragmentByTag("FlashlightSettingsDialog")).getBinding2();
        // Switches and keys pair up by index. Each key starts false after the cleared preferences,
        // so one click must make it true.
        MaterialSwitch[] switches = {sheet.switchOne, sheet.switchTwo, sheet.switchThree, sheet.switchFour};
        String[] keys = {"is_auto_on", "is_flashlight_off_timer_on", "is_vibration_on", "turn_off_flashlight_by_shake"};
        for (int i = 0; i < keys.length; i++) {
            switches[i].performClick();
            assertTrue(keys[i], prefs().getBoolean(keys[i]));
        }
        // Rows one and three toggle their switches back off. Rows two and four open dialogs
        // instead, as the steps further down show.
        sheet.rowOne.performClick();
        sheet.rowThree.performClick();
        assertFalse(prefs().getBoolean("is_auto_on"));
        assertFalse(prefs().getBoolean("turn_off_flashlight_by_shake"));
        // With the timer switch on and no stored length, the caption shows the 5-minute default.
        assertEquals("5 minutes", sheet.caption.getText().toString());
        // 90 × 60,000 ms is 90 minutes, shown as "1 hour 30 minutes". The caption follows the
        // stored value once the looper idles.
        prefs().put(90 * 60_000L, "flashlight_off_timer_millis");
        idle();
        assertEquals("1 hour 30 minutes", sheet.caption.getText().toString());
        NavController nav = navHost(activity).getNavController();
        sheet.rowTwo.performClick();
        idle();
        assertEquals(R.id.flashlightTimerDialog, nav.getCurrentDestination().getId());
        // Pops the timer dialog first, so row four navigates from the home destination.
        nav.popBackStack();
        sheet.rowFour.performClick();
        idle();
        assertEquals(R.id.flashVibrationDialog, nav.getCurrentDestination().getId());
    }

    private SliderSingleBinding openTimerDialog(HomeActivity activity) {
        // The dialog is not the primary fragment, so its binding is found by class through
        // destination.
        navHost(activity).getNavController().navigate(R.id.action_homeFragment_to_flashlightTimerDialog);
        idle();
        return destination(activity, FlashlightTimerDialog.class).getBinding();
    }

    @Test
    public void timerDialogPicksWholeMinutesAndStoresOnlyOnConfirm() {
        HomeActivity activity = launch();
        SliderSingleBinding dialog = openTimerDialog(activity);
        // A fresh install shows 5 on a 1–60 minute slider.
        assertEquals(5f, dialog.slider.getValue(), 0f);
        assertEquals(1f, dialog.slider.getValueFrom(), 0f);
        assertEquals(60f, dialog.slider.getValueTo(), 0f);
        assertEquals("5 minutes", dialog.title.getText().toString());
        dialog.slider.setValue(12f);
        // The title follows the slider before anything is stored.
        assertEquals("12 minutes", dialog.title.getText().toString());
        dialog.cancelButton.performClick();
        idle();
        // Cancel leaves the default of 300,000 ms, which is 5 × 60,000.
        assertEquals(300_000L, prefs().getLong("flashlight_off_timer_millis"));
        dialog = openTimerDialog(activity);
        dialog.slider.setValue(12f);
        dialog.confirmButton.performClick();
        idle();
        // Confirming 12 stores 12 × 60,000 = 720,000 ms and closes back to home.
        assertEquals(720_000L, prefs().getLong("flashlight_off_timer_millis"));
        assertEquals(R.id.homeFragment, navHost(activity).getNavController().getCurrentDestination().getId());
    }

    @Test
    public void timerDialogClampsTheStoredLengthIntoItsRange() {
        HomeActivity activity = launch();
        // 3 × 3,600,000 ms is 180 minutes, beyond the slider's 60.
        prefs().put(3 * 3_600_000L, "flashlight_off_timer_millis");
        SliderSingleBinding dialog = openTimerDialog(activity);
        // The slider is clamped to 60, while the title still shows the stored length of "3 hours".
        assertEquals(60f, dialog.slider.getValue(), 0f);
        assertEquals("3 hours", dialog.title.getText().toString());
        dialog.cancelButton.performClick();
        idle();
        // 10,000 ms is less than a minute, so the slider clamps up to 1.
        prefs().put(10_000L, "flashlight_off_timer_millis");
        assertEquals(1f, openTimerDialog(activity).slider.getValue(), 0f);
    }

    @Test
    public void vibrationDialogPreviewsAndStoresOnlyOnSave() {
        HomeActivity activity = launch();
        NavController nav = navHost(activity).getNavController();
        nav.navigate(R.id.action_homeFragment_to_flashVibrationDialog);
        idle();
        View dialog = destination(activity, FlashVibrationDialog.class).requireView();
        Slider slider = dialog.findViewById(R.id.flash_vibration_slider);
        // Defaults to 50 on a 10–130 ms slider.
        assertEquals(50f, slider.getValue(), 0f);
        assertEquals(10f, slider.getValueFrom(), 0f);
        assertEquals(130f, slider.getValueTo(), 0f);
        assertEquals("50 ms", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        slider.setValue(70f);
        assertEquals("70 ms", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // Moving the slider plays a preview of that many milliseconds on the default vibrator.
        assertEquals(70L, shadowOf(app.getSystemService(VibratorManager.class).getDefaultVibrator()).getMilliseconds());
        dialog.findViewById(R.id.flash_vibration_add_button).performClick();
        idle();
        // The add button stores the value on the slider.
        assertEquals(70L, prefs().getLong("vibration_duration_millis"));
        nav.navigate(R.id.action_homeFragment_to_flashVibrationDialog);
        idle();
        dialog = destination(activity, FlashVibrationDialog.class).requireView();
        ((Slider) dialog.findViewById(R.id.flash_vibration_slider)).setValue(120f);
        dialog.findViewById(R.id.flash_vibration_test_button).performClick();
        idle();
        // The test button closes the dialog without storing, so 120 is dropped and 70 stays.
        assertEquals(70L, prefs().getLong("vibration_duration_millis"));
        assertEquals(R.id.homeFragment, nav.getCurrentDestination().getId());
    }
}
