/*
 * Updates the torch timer label as the slider moves and keeps the dialog's offset, in which
 * position plus one is the minutes.
 */
package com.ralnezo.torch.ui.dialogs;

import android.widget.SeekBar;
import android.widget.TextView;

import com.ralnezo.torch.R;

import extensions.TextHelper;

public final class TorchTimerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView tvMinutes;
    public final TorchTimerDialog dialog;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, position 0 shows 1 minute; nothing is saved here, because the dialog saves
        // when it is dismissed.
        tvMinutes.setText(TextHelper.getPluralText(dialog, R.plurals.minutes, progress + 1));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public TorchTimerSeekListener(TextView tvMinutes, TorchTimerDialog dialog) {
        this.tvMinutes = tvMinutes;
        this.dialog = dialog;
    }
}
