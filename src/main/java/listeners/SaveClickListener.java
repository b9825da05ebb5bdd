/*
 * A dialog button listener that saves a seek bar's position into AppPreferences, whichever button
 * it is attached to.
 */
package listeners;

import android.content.DialogInterface;
import android.widget.SeekBar;

import prefs.AppPreferences;

/**
 * Save button of the vibration dialog: stores the slider's position as "vibration_strength".
 */
public final class SaveClickListener implements DialogInterface.OnClickListener {
    public final SeekBar seekBar;
    public final AppPreferences appPref;

    public SaveClickListener(SeekBar seekBar, AppPreferences appPref) {
        this.seekBar = seekBar;
        this.appPref = appPref;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position runs from 0 to the seek bar's max; apply writes it in the background.
        appPref.put(seekBar.getProgress(), "vibration_strength");
    }
}
