/*
 * Drives the home screen from FlashlightViewModel: three buttons handled by onClick and a progress
 * bar sized from the off-timer. onViewCreated wires the buttons, sizes the bar, and starts two
 * lifecycle-bound collectors for the view model's UI state and battery state. It also collects
 * permission results from an activity-scoped PermissionViewModel and hands them to a
 * LampBackCallback. onClick toggles the torch when camera permission is held. Without that
 * permission it adds a headless InvisiblePermissionFragment carrying the permission list.
 */
package com.ralnezo.torch.ui.fragments;

import app.ui.support.UiCallback;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.functions.Function0;

import app.binding.BatteryScreenBinding;

import com.ralnezo.torch.utils.FragmentViewBindingDelegate;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import permissionrequest.ViewModelHolder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.FlowExtKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.fragment.NavHostFragment;

import app.lamp.LampBackCallback;

import app.flashlight.settings.FlashlightSettingsDialog;

import com.ralnezo.torch.R;
import com.ralnezo.torch.ui.dialogs.FlashlightTimerDialog;

import screens.FlashStateCollector;
import screens.BatteryStateCollector;

import kotlin.reflect.KProperty;

import app.torch.FlashlightOffTimer;
import app.torch.FlashlightViewModel;

import flow.DurationTickerKt;

import kotlin.time.DurationUnit;

import permissionresult.PermissionResultHandler;

import permission.InvisiblePermissionFragment;
import permission.PermissionCollector;
import permission.PermissionViewModel;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import timer.TimeUtils;

import util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.LinkedHashSet;

public final class HomeFragment extends Fragment implements View.OnClickListener {

    public static final KProperty[] delegatedProperties;
    public final FragmentViewBindingDelegate binding;
    /**
     * Fragment-scoped: the store comes from this fragment itself, so the model lives as long as
     * the fragment, not the activity.
     */
    public final ViewModelLazy viewModel;
    /**
     * Holds the fragment through a WeakReference and yields its activity, which may be null. It is
     * used both for permission requests and for the activity-scoped view model.
     */
    public final ViewModelHolder viewModelHolder;

    static {
        PropertyReference1Impl property = new PropertyReference1Impl(HomeFragment.class, "binding", "getBinding()Lcom/ralnezo/torch/databinding/FragmentHomeBinding;", 0);
        Reflection.property1(property);
        delegatedProperties = new KProperty[]{property};
    }

    public HomeFragment() {
        super(R.layout.fragment_home);
        int i = 0;
        this.binding = new FragmentViewBindingDelegate<>(this, BatteryScreenBinding::bind);
        Function0<Fragment> ownerProducer = () -> this;
        // The lazy has no synchronization and resolves the owner on first access of the view
        // model, not in the constructor.
        final Lazy<ViewModelStoreOwner> ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> ownerProducer.invoke());
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(FlashlightViewModel.class), () -> ownerLazy.getValue().getViewModelStore(), this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras);
        this.viewModelHolder = new ViewModelHolder(new WeakReference(this));
    }

    public final BatteryScreenBinding getBinding() {
        KProperty property = delegatedProperties[0];
        return (BatteryScreenBinding) this.binding.getValue(this, property);
    }

    /**
     * Reads the current off-timer and returns its length in whole seconds as the progress bar
     * maximum; a five-minute timer gives 300.
     */
    public final int getMaxSeconds() {
        TimeUtils timeUtils = FlashlightTimerDialog.Companion;
        Context context = requireContext();
        timeUtils.getClass();
        FlashlightOffTimer offTimer = TimeUtils.getOffTimer(context);
        return (int) DurationTickerKt.durationToLong(offTimer.timerDuration, DurationUnit.SECONDS);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        AppUtils.setTooltip(getBinding().firstButton, R.string.bl_screen_away);
        AppUtils.setTooltip(getBinding().secondButton, R.string.bil_no_time_set);
        getBinding().imageButton.setOnClickListener(this);
        getBinding().secondButton.setOnClickListener(this);
        getBinding().firstButton.setOnClickListener(this);
        // The bar is sized once per view creation, so a later timer change does not alter the
        // maximum here.
        getBinding().progressBar.setMax(getMaxSeconds());
        FlashlightViewModel value = (FlashlightViewModel) this.viewModel.getValue();
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        // flowWithLifecycle collects only while the view lifecycle is at least STARTED. Launching
        // in the view's lifecycle scope cancels collection when the view is destroyed.
        Flow stateFlow = FlowExtKt.flowWithLifecycle(value.getUiState(), lifecycle, Lifecycle.State.STARTED);
        FlowKt.launchIn(FlowKt.onEach(stateFlow, new FlashStateCollector(this)), LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()));
        FlashlightViewModel timerValue = (FlashlightViewModel) this.viewModel.getValue();
        LifecycleOwner batteryLifecycleOwner = getViewLifecycleOwner();
        Lifecycle batteryLifecycle = batteryLifecycleOwner.getLifecycle();
        // Battery state follows the same pattern as flash state, with its own collector.
        Flow batteryFlow = FlowExtKt.flowWithLifecycle(timerValue.getBatteryState(), batteryLifecycle, Lifecycle.State.STARTED);
        FlowKt.launchIn(FlowKt.onEach(batteryFlow, new BatteryStateCollector(this)), LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()));
        getBinding().toolbar.setOnMenuItemClickListener(new UiCallback(6, this));
        LampBackCallback lampBackCallback = new LampBackCallback(1, this);
        ViewModelHolder viewModelHolder = this.viewModelHolder;
        viewModelHolder.getClass();
        // Without an attached activity, no permission collection is set up and the method ends
        // silently.
        FragmentActivity owner = viewModelHolder.getActivity();
        if (owner != null) {
            ViewModelStore store = owner.getViewModelStore();
            ViewModelProvider.Factory factory = owner.getDefaultViewModelProviderFactory();
            CreationExtras extras = owner.getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullParameter(store, "store");
            Intrinsics.checkNotNullParameter(factory, "factory");
            ViewModelProvider viewModelProvider = new ViewModelProvider(store, factory, extras);
            KClass modelClass = Reflection.getOrCreateKotlinClass(PermissionViewModel.class);
            String modelName = modelClass.getQualifiedName();
            if (modelName != null) {
                // This key matches the one ViewModelProvider uses for its default get, so the
                // lookup returns the same activity-scoped instance that other default lookups of
                // PermissionViewModel reach.
                PermissionViewModel permissionViewModel = (PermissionViewModel) viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(modelName), modelClass);
                PermissionCollector collector = new PermissionCollector(permissionViewModel.getPermissionResults());
                Flow permissionFlow = FlowExtKt.flowWithLifecycle(FlowKt.flow(collector), owner.getLifecycle(), Lifecycle.State.STARTED);
                // Collection runs in the activity's lifecycle scope, not the view's, so it
                // outlives this fragment's view. Each result goes to PermissionResultHandler
                // together with the back callback.
                FlowKt.launchIn(FlowKt.onEach(permissionFlow, new PermissionResultHandler(lampBackCallback)), LifecycleOwnerKt.getLifecycleScope(owner));
                return;
            }
            // Reached only when the class has no qualified name, matching the check
            // ViewModelProvider itself makes.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
    }

    @Override
    public final void onClick(View view) {
        boolean needsPermission = false;
        // A null view yields a null id, which matches no branch, so the click is ignored.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (valueOf != null && valueOf.intValue() == R.id.bil_turn_off) {
            // The torch is toggled only when camera permission is already granted; otherwise a
            // permission request is started instead.
            if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                needsPermission = true;
            }
            if (needsPermission) {
                String[] permissions = {"android.permission.CAMERA"};
                ViewModelHolder viewModelHolder = this.viewModelHolder;
                viewModelHolder.getClass();
                // The LinkedHashSet drops duplicate permissions while keeping their order. With
                // the one entry added here, the emptiness check always passes.
                Collection<String> collection = new LinkedHashSet<>(MapsKt.mapCapacity(1));
                collection.add(permissions[0]);
                if (!CollectionsKt.toList(collection).isEmpty()) {
                    FragmentActivity activity = viewModelHolder.getActivity();
                    if (activity != null) {
                        Collection permissionList = ArraysKt.toList(permissions);
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        // Replace any pending headless permission fragment with a fresh request.
                        Fragment existing = fragmentManager.findFragmentByTag("InvisiblePermissionFragment.Tag");
                        if (existing != null) {
                            FragmentTransaction removal = fragmentManager.beginTransaction();
                            removal.remove(existing);
                            // commitAllowingStateLoss lets the removal and the addition go through
                            // even after the activity has saved its state. The cost is that this
                            // change is not restored.
                            removal.commitAllowingStateLoss();
                        }
                        Fragment permissionFragment = new InvisiblePermissionFragment();
                        Object[] permissionArray = permissionList.toArray(new String[0]);
                        permissionFragment.setArguments(BundleKt.bundleOf(new Pair("PermissionListKey", permissionArray)));
                        FragmentTransaction addition = fragmentManager.beginTransaction();
                        // Added with a tag and no container, so the fragment has no view. The same
                        // tag is what the lookup above finds on the next request.
                        addition.add(permissionFragment, "InvisiblePermissionFragment.Tag");
                        addition.commitAllowingStateLoss();
                    }
                }
                return;
            } else {
                ((FlashlightViewModel) this.viewModel.getValue()).toggleTorch();
                return;
            }
        } else if (valueOf != null && valueOf.intValue() == R.id.home_flashlightSetting_button) {
            // Shown through the child fragment manager, which ties the dialog to this fragment.
            new FlashlightSettingsDialog().show(getChildFragmentManager(), "FlashlightSettingsDialog");
        } else if (valueOf != null && valueOf.intValue() == R.id.home_battery_button) {
            // Uses the navigation controller of the NavHostFragment hosting this fragment to go to
            // the battery settings destination.
            NavHostFragment.findNavController(this).navigate(R.id.batterySettingsFragment);
        }
    }
}
