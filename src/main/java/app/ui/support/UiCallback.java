package app.ui.support;

import K0.CompletionCallback;

import S.ContentCompat;
import S.ContentInfo;
import S.ContentInfoBuilder;
import S.ContentInfoBuilderImpl;
import S.OnApplyWindowInsetsListener;
import S.WindowInsetsCompat;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.b0_2;

import c0.BackStackRecord;
import c0.Fragment;
import c0.FragmentHostCallback;
import c0.FragmentManager;

import com.ralnezo.torch.ui.activities.HomeActivity;
import com.ralnezo.torch.ui.activities.LampActivity;
import com.ralnezo.torch.ui.fragments.HomeFragment;
import com.google.android.gms.internal.ads.rt;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import o.ResultConsumer;

import d3.NavLink;
import X2.Intrinsics;
import X0.CardBinding;
import X0.ToolbarLayoutBinding;
import J.Insets;
import S0.RangeUtils;
import I0.InputContentInfo;
import U.ContentSource;
import app.flashlight.settings.ThemeDialogFragment;
import activityresult.ActivityResultCallback;
import q3.ChannelFlowKt;
import i1.PermissionsFragment;
import h1.PermissionStatus;
import h1.PermissionStatusList;
import j1.PermissionCoroutine;
import j1.PermissionViewModel;
import j1.PermissionState;
import I.DatabaseCallback;
import K2.Pair;
import N.DragHandleListener;
import T.Refreshable;
import V1.NavUtils;
import T1.ThemeUtils;
import L2.MappingUtils;
import w.ListenableFutureProvider;
import y0.SupportOpenHelper;
import y0.SupportOpenHelperFactory;
import z0.FrameworkOpenHelper;

/**
 * One object implements several callbacks. `kind` picks the branch where a method has several, and
 * `owner` must be the type that branch casts to.
 */
public final class UiCallback implements SupportOpenHelperFactory, OnApplyWindowInsetsListener, DragHandleListener, ResultConsumer, ActivityResultCallback,
    Refreshable, ListenableFutureProvider {
  public final int kind;
  public final Object owner;

  public UiCallback(int tag, Object object) {
    this.kind = tag;
    this.owner = object;
  }

  @Override
  public Object toListenableFuture(w.h_2 cb) {
    coroutines.Z_2 job = (h3.w_2)this.owner;
    job.I(false, true, new CompletionCallback(cb, 4, job));
    return "Deferred.asListenableFuture";
  }

  @Override
  public void onActivityResult(Object object) {
    Object object2 = this.owner;
    switch (kind) {
    default: {
      Map permissionsStatus = (Map)object;
      PermissionViewModel permissionFragment = (PermissionViewModel)object2;
      // An empty result skips straight to removing the helper fragment. So does a fragment with no
      // host activity.
      if (!permissionsStatus.isEmpty()) {
        FragmentHostCallback fragmentHost = permissionFragment.mHost;
        h.i activity = fragmentHost == null ? null : fragmentHost.i;
        if (activity != null) {
          ArrayList permissionInfo = new ArrayList<>(permissionsStatus.size());
          for (Map.Entry entry : (Set<Map.Entry>) permissionsStatus.entrySet()) {
            // Each entry records the permission name, whether it was granted, and whether it
            // counts as permanently denied.
            permissionInfo.add(new PermissionStatus((String)entry.getKey(), ((Boolean)entry.getValue()).booleanValue(), ChannelFlowKt.isPermanentlyDenied(activity, (String)entry.getKey())));
          }
          // Split into permissions that are neither granted nor flagged, and the rest
          ArrayList deniedStatuses = new ArrayList<>();
          ArrayList otherStatuses = new ArrayList<>();
          for (Object item : permissionInfo) {
            PermissionStatus permissionStatus = (PermissionStatus)item;
            if (!permissionStatus.granted && !permissionStatus.permanentlyDenied) {
              deniedStatuses.add(item);
              continue;
            }
            otherStatuses.add(item);
          }
          // Permissions still neither granted nor flagged are requested again through a
          // PermissionsFragment. They are passed as a String array under "permissions_const_1".
          if (!deniedStatuses.isEmpty()) {
            ArrayList permissionNames = new ArrayList<>(MappingUtils.mapTo(deniedStatuses, 10));
            for (PermissionStatus permissionStatus : (ArrayList<PermissionStatus>) deniedStatuses) {
              permissionNames.add(permissionStatus.permission);
            }
            String[] permissions = (String[])permissionNames.toArray(new String[0]);
            PermissionsFragment permissionsFragment = new PermissionsFragment();
            permissionsFragment.setArguments(NavUtils.bundleOf(new Pair("permissions_const_1", permissions)));
            ThemeUtils.showFragment(permissionsFragment, activity);
          }
          // Granted or permanently denied results are handed to the current permission state from
          // a coroutine.
          if (!otherStatuses.isEmpty()) {
            PermissionStatusList statusList = new PermissionStatusList(otherStatuses);
            PermissionState state = (PermissionState)permissionFragment.permissionState.getValue();
            h3.t_2.n(b0_2.i(state), null, 0, new PermissionCoroutine(state, statusList, null), 3);
          }
        }
      }
      // The helper fragment is removed after every result, whatever it was. If no fragment has
      // this tag, nothing is committed.
      FragmentManager fragmentManager = permissionFragment.getParentFragmentManager();
      Fragment fragment = fragmentManager.findFragmentByTag("InvisiblePermissionFragment.Tag");
      if (fragment == null) return;
      BackStackRecord transaction = new BackStackRecord(fragmentManager);
      transaction.remove(fragment);
      transaction.commitInternal(true);
      return;
    }
    case 8: {
      PermissionsFragment permissionsFragment = (PermissionsFragment)object2;
      h.i activity = permissionsFragment.requireActivity();
      Iterable permissionList = (List)permissionsFragment.permissionList.getValue();
      ArrayList permissionStatuses = new ArrayList<>(MappingUtils.mapTo(permissionList, 10));
      for (String permission : (Iterable<String>) permissionList) {
        permissionStatuses.add(new PermissionStatus(permission, ChannelFlowKt.shouldShowRationale(activity, permission), ChannelFlowKt.isPermanentlyDenied(activity, permission)));
      }
      // The results are stored as permissionResult before the check. The fragment is dismissed
      // only when all are granted; otherwise a toast is shown, unless no context is attached.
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
  public SupportOpenHelper create(rt config) {
    Context context = (Context)this.owner;
    DatabaseCallback dbCallback = (DatabaseCallback)config.m;
    String name = (String)config.l;
    // A null or empty database name is rejected before any helper is built.
    if (name == null || name.length() == 0) {
      throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
    }
    return new FrameworkOpenHelper(context, name, dbCallback, true, true);
  }

  @Override
  public boolean onDragHandle(View v) {
    int n = BottomSheetDragHandleView.u;
    BottomSheetDragHandleView sheet = (BottomSheetDragHandleView)this.owner;
    return sheet.a();
  }

  @Override
  public void refresh() {
    c0.V_2 vmm = (c0.V_2)this.owner;
    vmm.a();
  }

  public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
    final int sdkInt = Build.VERSION.SDK_INT;
    // On API 25+ with the lowest flag bit set, permission is requested first. If that fails, the
    // content is not inserted and false is returned.
    if (sdkInt >= 25 && (flags & 1) != 0) {
      try {
        ((ContentSource)inputContentInfo.delegate).requestPermission();
      }
      catch (Exception exception) {
        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", (Throwable)exception);
        return false;
      }
      Parcelable parcelable = (Parcelable)((ContentSource)inputContentInfo.delegate).getInputContentInfo();
      // The caller's bundle is copied, not modified, before the content info is added.
      if (opts == null) {
        opts = new Bundle();
      }
      else {
        opts = new Bundle(opts);
      }
      opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
    }
    ContentSource source = (ContentSource)inputContentInfo.delegate;
    ClipData clipData = new ClipData(source.getDescription(), new ClipData.Item(source.getContentUri()));
    ContentInfoBuilder contentInfo;
    // Both paths build content with the same clip and source value 2; API 31+ uses a different
    // builder.
    if (sdkInt >= 31) {
      contentInfo = new InputContentInfo(clipData, 2);
    }
    else {
      ContentInfoBuilderImpl builderImpl = new ContentInfoBuilderImpl();
      contentInfo = builderImpl;
      builderImpl.clip = clipData;
      builderImpl.source = 2;
    }
    contentInfo.setLinkUri(source.getLinkUri());
    contentInfo.setExtras(opts);
    ContentInfo info = contentInfo.build();
    // Returns true only when the receiver leaves no remaining content.
    return ContentCompat.performReceiveContent((o.v_2)this.owner, info) == null;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    NavLink[] navLinkArray = HomeFragment.links;
    int n = item.getItemId();
    HomeFragment fragment = (HomeFragment)this.owner;
    // Returns true for every item id, including unmatched ones, so the click always counts as
    // handled.
    if (n == 2131296596) {
      NavUtils.navigate(2131296319, fragment);
    } else if (n == 2131296597) {
      ThemeUtils.navigateTo(new ThemeDialogFragment(), fragment);
    }
    return true;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
    boolean visible = false;
    final Object target = this.owner;
    switch (kind) {
        default: {
            // The listener is told whether inset types 519 are visible. The insets are passed on
            // unchanged.
            visible = windowInsetsCompat.a.o(519);
            RangeUtils wrapped = (RangeUtils)((InputContentInfo)target).delegate;
            if (visible) wrapped.onTypesVisible(519);
            else wrapped.onTypesHidden();
            return windowInsetsCompat;
        }
        case 3: {
            int n = HomeActivity.zero;
            // All four insets become root padding, and CONSUMED is returned so children do not
            // apply them again. A missing binding throws.
            Insets insets = windowInsetsCompat.a.f(647);
            CardBinding binding = ((HomeActivity)target).binding;
            if (binding != null) {
                binding.root.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        case 4: {
            int n = LampActivity.zero;
            Insets insets = windowInsetsCompat.a.f(647);
            ToolbarLayoutBinding toolbarLayoutBinding = (ToolbarLayoutBinding)target;
            View root = toolbarLayoutBinding.topBar;
            // The top inset goes to the top bar, and side and bottom insets go to the view itself.
            // Other padding is kept, and the insets pass on unchanged.
            root.setPadding(root.getPaddingLeft(), insets.top, root.getPaddingRight(), root.getPaddingBottom());
            view.setPadding(insets.left, view.getPaddingTop(), insets.right, insets.bottom);
            return windowInsetsCompat;
        }
    }
  }
}
