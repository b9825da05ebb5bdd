/*
 * Bundles several unrelated library callbacks into one object: a database open-helper factory, a
 * ListenableFuture bridge for a job, a drag-handle listener, a refresh hook, an IME content commit
 * and a window-insets listener. Each method casts the shared owner to the one type it needs, so an
 * instance works only through the interface that matches its owner, and any other call throws
 * ClassCastException. Only onApplyWindowInsets reads kind.
 */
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
 * Library code that R8 merged into UiCallback: WorkManager's database factory, a Deferred's
 * ListenableFuture, the bottom sheet drag handle, a refreshable view model, the IME content commit
 * and a keyboard-visibility insets listener. Nothing in the app reaches it, so, like the other
 * library internals, it stays here out of the build (README).
 *
 * One object implements several callbacks. `kind` picks the branch where a method has several, and
 * `owner` must be the type that branch casts to.
 */
public final class MergedLibraryCallback implements SupportOpenHelperFactory, OnApplyWindowInsetsListener, DragHandleListener, ResultConsumer, ActivityResultCallback,
    Refreshable, ListenableFutureProvider {
  /**
   * Read only by onApplyWindowInsets. That switch has just a default branch, so every value takes
   * the same path.
   */
  public final int kind;
  public final Object owner;

  public MergedLibraryCallback(int tag, Object object) {
    this.kind = tag;
    this.owner = object;
  }

  @Override
  public Object toListenableFuture(w.h_2 cb) {
    // cb is wrapped, together with the job, in a CompletionCallback that is registered on the job
    // held in owner. The value handed back is only a fixed label string, so cb is the caller's
    // sole route to the job's outcome.
    coroutines.Z_2 job = (h3.w_2)this.owner;
    job.I(false, true, new CompletionCallback(cb, 4, job));
    return "Deferred.asListenableFuture";
  }

  @Override
  public SupportOpenHelper create(rt config) {
    // The context comes from owner, while the callback and name are read from config's fields m
    // and l by cast, so config must hold those types there.
    Context context = (Context)this.owner;
    DatabaseCallback dbCallback = (DatabaseCallback)config.m;
    String name = (String)config.l;
    // A null or empty database name is rejected before any helper is built.
    if (name == null || name.length() == 0) {
      throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
    }
    // A new FrameworkOpenHelper is built on every call; nothing here caches or reuses one.
    return new FrameworkOpenHelper(context, name, dbCallback, true, true);
  }

  @Override
  public boolean onDragHandle(View v) {
    int n = BottomSheetDragHandleView.u;
    // The drag handle's answer is whatever sheet.a() reports on the view held in owner.
    BottomSheetDragHandleView sheet = (BottomSheetDragHandleView)this.owner;
    return sheet.a();
  }

  @Override
  public void refresh() {
    // Refresh is delegated to a() on the owner, which must be a c0.V_2.
    c0.V_2 vmm = (c0.V_2)this.owner;
    vmm.a();
  }

  public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
    // The SDK level is read once, so the API 25 permission check and the API 31 builder choice see
    // the same value.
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
      // This runs only after requestPermission succeeded. The platform content info then goes into
      // the copied bundle under the library's extra key, so the receiver can reach it from the
      // extras.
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
    // The clip carries exactly one item, the content URI, and uses the source's description as its
    // label.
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
    // The link URI and extras are set through the shared builder interface, so both builders get
    // them. Below API 25, or without the flag bit, opts goes through exactly as the caller passed
    // it, null included.
    contentInfo.setLinkUri(source.getLinkUri());
    contentInfo.setExtras(opts);
    ContentInfo info = contentInfo.build();
    // Returns true only when the receiver leaves no remaining content.
    return ContentCompat.performReceiveContent((o.v_2)this.owner, info) == null;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
    boolean visible = false;
    final Object target = this.owner;
    // Because the switch has only a default branch, any kind reaches this path, and owner must be
    // an InputContentInfo whose delegate is a RangeUtils.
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
    }
  }
}
