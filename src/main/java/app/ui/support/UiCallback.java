/*
 * One callback class serves activity results, toolbar menu clicks and window insets, with kind
 * selecting the branch and owner cast to the type that branch needs. Permission results are split
 * into those still worth asking for, which open a PermissionsFragment, and granted or permanently
 * denied ones, which go to a view model coroutine. The PermissionsFragment branch re-reads current
 * grants to decide between dismissing and showing a toast. The insets branches pad either a whole
 * activity root or an app bar together with its content view.
 */
package app.ui.support;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.os.BundleKt;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.fragment.NavHostFragment;

import com.ralnezo.torch.R;
import com.ralnezo.torch.ui.activities.HomeActivity;
import com.ralnezo.torch.ui.activities.LampActivity;
import com.ralnezo.torch.ui.fragments.HomeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.binding.CardBinding;
import app.binding.ToolbarLayoutBinding;
import app.flashlight.settings.ThemeDialogFragment;
import app.permission.PermissionResult;
import app.permission.PermissionStatusList;
import permission.InvisiblePermissionFragment;
import permission.PermissionCoroutine;
import permission.PermissionViewModel;
import permission.Permissions;
import permission.PermissionsFragment;
import util.AppUtils;

public final class UiCallback implements OnApplyWindowInsetsListener, Toolbar.OnMenuItemClickListener, ActivityResultCallback {
  /**
   * For activity results, 8 selects the PermissionsFragment branch and any other value the
   * invisible fragment branch; insets use 3 and 4; menu clicks ignore it.
   */
  public final int kind;
  /**
   * Its runtime type must match kind, or the cast in the chosen branch throws ClassCastException.
   */
  public final Object owner;

  public UiCallback(int tag, Object object) {
    this.kind = tag;
    this.owner = object;
  }

  @Override
  public void onActivityResult(Object object) {
    Object object2 = this.owner;
    switch (kind) {
    default: {
      // In this branch the result is a map from permission name to a granted flag.
      Map permissionsStatus = (Map)object;
      InvisiblePermissionFragment permissionFragment = (InvisiblePermissionFragment)object2;
      // An empty map or a detached fragment skips evaluation, but the fragment is still removed
      // below.
      if (!permissionsStatus.isEmpty()) {
        FragmentActivity activity = permissionFragment.getActivity();
        if (activity != null) {
          ArrayList permissionInfo = new ArrayList<>(permissionsStatus.size());
          for (Map.Entry entry : (Set<Map.Entry>) permissionsStatus.entrySet()) {
            // Each entry is paired with whether the activity now reports that permission as
            // permanently denied.
            permissionInfo.add(new PermissionResult((String)entry.getKey(), ((Boolean)entry.getValue()).booleanValue(), Permissions.isPermanentlyDenied(activity, (String)entry.getKey())));
          }
          // Split into permissions that are neither granted nor flagged, and the rest
          ArrayList deniedStatuses = new ArrayList<>();
          ArrayList otherStatuses = new ArrayList<>();
          for (Object item : permissionInfo) {
            PermissionResult permissionStatus = (PermissionResult)item;
            if (!permissionStatus.granted && !permissionStatus.permanentlyDenied) {
              deniedStatuses.add(item);
              continue;
            }
            otherStatuses.add(item);
          }
          // Example: {A=false and not permanently denied, B=true} sends A to a new
          // PermissionsFragment dialog and B to the view model.
          if (!deniedStatuses.isEmpty()) {
            ArrayList permissionNames = new ArrayList<>(deniedStatuses.size());
            for (PermissionResult permissionStatus : (ArrayList<PermissionResult>) deniedStatuses) {
              permissionNames.add(permissionStatus.permission);
            }
            String[] permissions = (String[])permissionNames.toArray(new String[0]);
            PermissionsFragment permissionsFragment = new PermissionsFragment();
            // The names travel as a String array under the key that the PermissionsFragment reads.
            permissionsFragment.setArguments(BundleKt.bundleOf(new Pair("permissions_const_1", permissions)));
            permissionsFragment.show(activity.getSupportFragmentManager(), "PermissionsFragment");
          }
          if (!otherStatuses.isEmpty()) {
            PermissionStatusList statusList = new PermissionStatusList(otherStatuses);
            PermissionViewModel state = (PermissionViewModel)permissionFragment.permissionState.getValue();
            // Granted and permanently denied results are handed over on the view model's scope, so
            // the coroutine is cancelled when that view model is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(state), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PermissionCoroutine(state, statusList));
          }
        }
      }
      // Removal runs whatever the outcome and returns quietly if the tag is not found;
      // commitAllowingStateLoss lets it commit even after the host's state has been saved.
      FragmentManager fragmentManager = permissionFragment.getParentFragmentManager();
      Fragment fragment = fragmentManager.findFragmentByTag("InvisiblePermissionFragment.Tag");
      if (fragment == null) return;
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.remove(fragment);
      transaction.commitAllowingStateLoss();
      return;
    }
    case 8: {
      PermissionsFragment permissionsFragment = (PermissionsFragment)object2;
      FragmentActivity activity = permissionsFragment.requireActivity();
      // The result object is ignored here; the status of each listed permission is rebuilt from
      // the current grants.
      Iterable permissionList = (List)permissionsFragment.permissionList.getValue();
      ArrayList permissionStatuses = new ArrayList<>(((List)permissionList).size());
      for (String permission : (Iterable<String>) permissionList) {
        permissionStatuses.add(new PermissionResult(permission, AppUtils.hasPermission(activity, permission), Permissions.isPermanentlyDenied(activity, permission)));
      }
      // The new list is stored on the fragment before allGranted is read. If all are granted, the
      // dialog closes; otherwise a short toast is shown, skipped when the fragment has no context.
      if ((Boolean)(permissionsFragment.permissionResult = new PermissionStatusList(permissionStatuses)).allGranted.getValue()) {
        permissionsFragment.dismiss();
      }
      else {
        Context context = permissionsFragment.getContext();
        if (context == null) return;
        Toast.makeText(context, permissionsFragment.getString(2131886340), 0).show();
      }
      return;
    }
    }
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Every item reports as handled, even ids matching neither branch, and the owner is cast to
    // HomeFragment whatever kind is.
    int n = item.getItemId();
    HomeFragment fragment = (HomeFragment)this.owner;
    if (n == 2131296596) {
      NavHostFragment.findNavController(fragment).navigate(R.id.action_homeFragment_to_aboutAppFragment);
    } else if (n == 2131296597) {
      // The theme dialog is shown through the child fragment manager, which ties it to the home
      // fragment.
      new ThemeDialogFragment().show(fragment.getChildFragmentManager(), "ThemeDialogFragment");
    }
    return true;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
    final Object target = this.owner;
    switch (kind) {
        // Other kinds pass the insets through untouched.
        default: {
            return windowInsetsCompat;
        }
        // Pads the activity's root by the system bar and cutout insets on all sides and returns
        // CONSUMED, so no child view receives them again.
        case 3: {
            int n = HomeActivity.zero;
            Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            CardBinding binding = ((HomeActivity)target).binding;
            if (binding != null) {
                binding.getRoot().setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
            // binding is a Kotlin lateinit property, so reaching this point means insets arrived
            // before it was set, which raises UninitializedPropertyAccessException.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        case 4: {
            int n = LampActivity.zero;
            Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            // The top inset goes to the app bar and the side and bottom insets go to the listened
            // view, each keeping its other padding; the insets are then passed on unchanged.
            ToolbarLayoutBinding toolbarLayoutBinding = (ToolbarLayoutBinding)target;
            View root = toolbarLayoutBinding.appBar;
            root.setPadding(root.getPaddingLeft(), insets.top, root.getPaddingRight(), root.getPaddingBottom());
            view.setPadding(insets.left, view.getPaddingTop(), insets.right, insets.bottom);
            return windowInsetsCompat;
        }
    }
  }
}
