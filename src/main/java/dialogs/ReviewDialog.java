/*
 * Builds a two-button rating prompt whose positive button hands a market URI to
 * RangeUtils.openUrl; the negative button only closes it.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralnezo.torch.R;

import common.RangeUtils;

/**
 * Asks for a rating; "Rate" opens the app's store page, as the About screen's rate row does.
 */
public final class ReviewDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The URI names this app by its own package name, so it points at this app's store page;
        // without a store app, RangeUtils logs and nothing opens.
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.review_title)
                .setMessage(R.string.review_message)
                .setPositiveButton(R.string.review_rate, (dialog, which) ->
                        RangeUtils.openUrl(requireContext(), "market://details?id=" + requireContext().getPackageName()))
                .setNegativeButton(R.string.review_later, null)
                .create();
    }
}
