/*
 * Launches one multiple-permission request on first creation, with the list taken from its
 * arguments. The answer arrives in UiCallback kind 7 through a launcher registered at
 * construction.
 */
package permission;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.ui.support.UiCallback;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A fragment without a view that asks for the permissions under "PermissionListKey" once created.
 * UiCallback takes the answers, hands them to the activity's PermissionViewModel and removes it.
 */
public final class InvisiblePermissionFragment extends Fragment {
    /**
     * Scoped to the activity, so the screen that asked reads the same instance; it is made on
     * first use, after attachment.
     */
    public final Lazy<PermissionViewModel> permissionState =
            LazyKt.lazy(() -> new ViewModelProvider(requireActivity()).get(PermissionViewModel.class));
    /**
     * Registering here, before the fragment is created, is what the Activity Result API requires.
     */
    private final ActivityResultLauncher<String[]> launcher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new UiCallback(7, this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment gets the answer of the request already made.
        if (savedInstanceState == null) {
            launcher.launch(requireArguments().getStringArray("PermissionListKey"));
        }
    }
}
