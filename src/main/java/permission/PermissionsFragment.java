/*
 * A rationale dialog that reads its permission list from its arguments on first use. Its positive
 * button launches a multiple-permission request, whose answer UiCallback kind 8 receives. The
 * cancel button simply closes the dialog.
 */
package permission;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.permission.PermissionStatusList;
import app.ui.support.UiCallback;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralnezo.torch.R;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;

/**
 * Tells why the permissions under "permissions_const_1" are needed and asks for them again.
 * UiCallback kind 8 takes the answer: it closes this dialog once all are granted.
 */
public final class PermissionsFragment extends DialogFragment {
    /**
     * Made on first use; requireArguments throws if the fragment was created without arguments.
     */
    public final Lazy<List<String>> permissionList =
            LazyKt.lazy(() -> ArraysKt.toList(requireArguments().getStringArray("permissions_const_1")));
    public PermissionStatusList permissionResult;
    /**
     * Registered at construction, as the Activity Result API requires before the fragment is
     * created.
     */
    private final ActivityResultLauncher<String[]> launcher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new UiCallback(8, this));

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.permission_rationale)
                .setPositiveButton(R.string.permission_allow, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Set once shown, so asking again does not close the dialog first.
        dialog.setOnShowListener(shown -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                v -> launcher.launch(permissionList.getValue().toArray(new String[0]))));
        return dialog;
    }
}
