/*
 * Dialog with a slider for the torch auto-off time in minutes. The slider position is always one
 * less than the minutes, so position 0 means 1 minute. TorchTimerSeekListener keeps the label in
 * step while the slider moves. The value is written back to the preferences only in onDismiss, so
 * any way of closing the dialog saves it.
 */
package com.ralnezo.torch.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ralnezo.torch.R;

import extensions.TextHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import prefs.AppPreferences;

public final class TorchTimerDialog extends DialogFragment {
    public AppPreferences appPref;
    public SeekBar seekBarTimer;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        appPref = AppPreferences.Companion.getInstance(requireContext());

        // the fragment's cached inflater, created on demand
        LayoutInflater inflater = this.getLayoutInflater();

        View view = inflater.inflate(R.layout.layout_dialog_torch_timer, null);
        seekBarTimer = (SeekBar) view.findViewById(R.id.seekBarTimer);
        TextView tvMinutes = (TextView) view.findViewById(R.id.tvTimerMinutes);
        // The stored value is in seconds; integer division turns it into whole minutes.
        int minutes = appPref.getInt("auto_turn_off_time_in_seconds") / 60;
        tvMinutes.setText(TextHelper.getPluralText(this, R.plurals.minutes, minutes));
        SeekBar $this$apply = seekBarTimer;
        // For example, 300 seconds gives 5 minutes and slider position 4.
        $this$apply.setProgress(minutes - 1);
        $this$apply.setOnSeekBarChangeListener(new TorchTimerSeekListener(tvMinutes, this));

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        SeekBar $this$onDismiss = seekBarTimer;
        // The same offset is undone here, so position 4 saves 5 minutes, that is 300 seconds.
        int timerInMinutes = $this$onDismiss.getProgress() + 1;
        int timerInSeconds = timerInMinutes * 60;
        appPref.put(timerInSeconds, "auto_turn_off_time_in_seconds");
    }
}
