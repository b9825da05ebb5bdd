/*
 * Robolectric tests that check three settings dialogs: each one shows its stored preference when
 * it opens and writes the user's pick back. Each test seeds a preference, opens the dialog in a
 * fresh activity through show, drives the slider, list or buttons, and idles the main looper so
 * pending callbacks run. It then reads the preference again. Preferences are cleared before every
 * test and the host activity is torn down after it, so tests share no state.
 */
package com.ralnezo.torch.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.ralnezo.torch.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class OldSettingsDialogsTest {
    private AppPreferences prefs;
    private ActivityController<AppCompatActivity> host;

    @Before
    public void clearPrefs() {
        prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the cleared store is in place before the test seeds its
        // own value.
        prefs.sharedPreferences.edit().clear().commit();
    }

    @After
    public void finish() {
        // host is assigned only in show, so every test must call show before this runs.
        host.pause().stop().destroy();
    }

    private Dialog show(DialogFragment fragment) {
        // setup drives the activity through create, start and resume, so it can host a fragment.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        fragment.show(host.get().getSupportFragmentManager(), null);
        // The fragment transaction from show is committed asynchronously, so the looper must run
        // before requireDialog can find the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.requireDialog();
    }

    @Test
    public void torchTimerShowsStoredMinutesAndStoresThePickOnDismiss() {
        prefs.put(600, "auto_turn_off_time_in_seconds");
        Dialog dialog = show(new TorchTimerDialog());
        SeekBar seekBar = dialog.findViewById(R.id.seekBarTimer);
        TextView label = dialog.findViewById(R.id.tvTimerMinutes);
        // 600 seconds is 10 minutes, which the zero-based slider holds as progress 9.
        assertEquals(9, seekBar.getProgress());
        assertEquals("10 minutes", label.getText().toString());

        // Progress 0 maps to 1 minute, which the dialog stores as 60 seconds when it is dismissed.
        seekBar.setProgress(0);
        assertEquals("1 minute", label.getText().toString());
        dialog.cancel();
        // Cancelling only posts the dismissal, and the store happens there, so the looper must run
        // before the read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60, prefs.getInt("auto_turn_off_time_in_seconds"));
    }

    @Test
    public void vibrationShowsStoredMillisecondsAndSaveStoresTheSlider() {
        prefs.put(40, "vibration_strength");
        AlertDialog dialog = (AlertDialog) show(new VibrationDialog());
        SeekBar seekBar = dialog.findViewById(R.id.seekBarVibrations);
        TextView label = dialog.findViewById(R.id.tvDialogTimeSeconds);
        // The vibration slider holds milliseconds one-to-one, with no offset.
        assertEquals(40, seekBar.getProgress());
        assertEquals("40 ms", label.getText().toString());

        seekBar.setProgress(90);
        assertEquals("90 ms", label.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90, prefs.getInt("vibration_strength"));
    }

    @Test
    public void vibrationCancelAfterADragKeepsTheStoredStrength() {
        prefs.put(40, "vibration_strength");
        AlertDialog dialog = (AlertDialog) show(new VibrationDialog());
        SeekBar seekBar = dialog.findViewById(R.id.seekBarVibrations);
        long now = SystemClock.uptimeMillis();
        // Touching near the right end of the track moves the progress well away from 40. Using a
        // real touch rather than setProgress exercises the user-input path.
        float x = seekBar.getWidth() - 1f;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1f, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, 1f, 0));
        // This guards against the test passing when the drag changed nothing.
        assertNotEquals(40, seekBar.getProgress());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, prefs.getInt("vibration_strength"));
    }

    @Test
    public void themeChecksStoredModeAndStoresThePick() {
        prefs.putInt(1, "current_theme");
        AlertDialog dialog = (AlertDialog) show(new ThemeDialog());
        ListView list = dialog.getListView();
        assertEquals(1, list.getCheckedItemPosition());

        // Clicking position 0 both stores that index and dismisses the dialog.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, prefs.getInt("current_theme"));
        assertFalse(dialog.isShowing());
    }
}
