package com.ralnezo.torch.ui.dialogs;

import android.widget.SeekBar;
import android.widget.TextView;

import com.ralnezo.torch.R;

import extensions.TextHelper;

public final class VibrationSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView tvTimeInSeconds;
    public final VibrationDialog dialog;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The raw position is shown as the milliseconds value, the same mapping VibrationDialog
        // uses for its starting position.
        tvTimeInSeconds.setText(dialog.getString(R.string.milliseconds, progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Saving on release rather than on every change stores one value for each drag.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // This write happens while the dialog is still open, which is why Cancel in
        // VibrationDialog writes back the starting value.
        TextHelper.saveVibrationStrength(dialog.requireContext(), seekBar.getProgress());
    }

    public VibrationSeekListener(TextView tvTimeInSeconds, VibrationDialog dialog) {
        this.tvTimeInSeconds = tvTimeInSeconds;
        this.dialog = dialog;
    }
}
