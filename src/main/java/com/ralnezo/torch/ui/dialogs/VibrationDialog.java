/*
 * Dialog with a slider for the vibration strength in milliseconds. The slider position equals the
 * stored value, with no offset. Each slider release already saves the value through
 * VibrationSeekListener, so Cancel writes back the value read when the dialog opened. Save passes
 * the slider and the preferences to SaveClickListener.
 */
package com.ralnezo.torch.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ralnezo.torch.R;

import listeners.SaveClickListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import prefs.AppPreferences;

public final class VibrationDialog extends DialogFragment {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AppPreferences appPref = AppPreferences.Companion.getInstance(this.requireContext());
        View view = this.getLayoutInflater().inflate(R.layout.layout_dialog_vibration, null);
        SeekBar seekBarVibrations = (SeekBar) view.findViewById(R.id.seekBarVibrations);
        TextView tvTimeInSeconds = (TextView) view.findViewById(R.id.tvDialogTimeSeconds);
        // This one read supplies the label, the starting slider position and the value that Cancel
        // restores.
        int value = appPref.getInt("vibration_strength");

        tvTimeInSeconds.setText(this.getString(R.string.milliseconds, value));
        seekBarVibrations.setProgress(value);
        // The listener gets this dialog so it can format strings and reach a Context.
        seekBarVibrations.setOnSeekBarChangeListener(new VibrationSeekListener(tvTimeInSeconds, this));

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
        builder.setView(view);
        builder.setTitle(R.string.vibration_strength);
        // Cancel puts back the strength read above, which a slider release may have replaced.
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> appPref.put(value, "vibration_strength"));
        SaveClickListener listener = new SaveClickListener(seekBarVibrations, appPref);

        builder.setPositiveButton(R.string.save, listener);

        return builder.create();
    }
}
