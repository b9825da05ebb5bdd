package com.ralnezo.torch.ui.fragments;

import app.ui.support.UiCallback;

import base.Lazy;
import base.LazyThreadSafetyMode;
import base.ValuePair;

import collections.ArrayUtils;
import collections.CollectionUtils;
import collections.MapUtils;

import adapters.FlowAdapter;
import adapters.LambdaAdapter;
import adapters.ViewModelFactoryAdapter;

import navigation.NavigationUtils;

import app.binding.BatteryScreenBinding;

import delegates.ViewBindingDelegate;

import jvm.ClassRegistry;
import jvm.Intrinsics;
import jvm.KClass;
import jvm.PropertyReference;

import permissionrequest.ViewModelHolder;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleFlows;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProviderFactory;
import androidx.lifecycle.ViewModelStore;

import app.lamp.LampBackCallback;

import fragment.BaseFragment;
import fragment.FragmentHost;
import fragment.FragmentRegistry;
import fragment.Transaction;
import fragment.ViewLifecycleOwner;

import app.flashlight.settings.FlashlightSettingsDialog;

import com.ralnezo.torch.R;
import com.ralnezo.torch.ui.dialogs.FlashlightTimerDialog;

import screens.FlashStateCollector;
import screens.HomeBinder;
import screens.ProducerAdapter;
import screens.TimerStateCollector;

import reflect.PropertyInfo;

import app.torch.FlashlightOffTimer;
import app.torch.FlashlightViewModel;

import time.Duration;
import time.DurationUnit;

import compat.BaseAppCompatActivity;

import creation.ViewModelExtras;

import permissionresult.PermissionResultHandler;

import permission.InvisiblePermissionFragment;
import permission.PermissionCollector;
import permission.PermissionViewModel;

import flow.DataFlow;
import flow.FlowUtils;
import flow.OnEachFlow;

import timer.TimeUtils;

import viewmodels.ViewModelLazy;

import dialoghelpers.ThemeUtils;

import common.RangeUtils;

import extensions.Extensions;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Main torch screen. It toggles the flashlight, opens settings and battery screens, shows
 * off-timer progress, and asks for camera permission when the toggle needs it.
 */
public final class HomeFragment extends BaseFragment implements View.OnClickListener {

    public static final PropertyInfo[] delegatedProperties;
    public final ViewBindingDelegate binding;
    public final ViewModelLazy viewModel;
    public final ViewModelHolder viewModelHolder;

    static {
        PropertyReference property = new PropertyReference(HomeFragment.class, "getBinding()Lcom/ralnezo/torch/databinding/FragmentHomeBinding;");
        ClassRegistry.factory.getClass();
        delegatedProperties = new PropertyInfo[]{property};
    }

    public HomeFragment() {
        super(R.layout.fragment_home);
        int i = 0;
        this.binding = new ViewBindingDelegate(this, HomeBinder.BINDER);
        LambdaAdapter ownerProducer = new LambdaAdapter(2, this);
        // LazyThreadSafetyMode.NONE resolves the owner without locking, so viewModel must first be
        // read on one thread only.
        final Lazy ownerLazy = Extensions.lazy(LazyThreadSafetyMode.NONE, new LambdaAdapter(3, ownerProducer));
        this.viewModel = new ViewModelLazy(ClassRegistry.classOf(FlashlightViewModel.class), new ProducerAdapter(i, ownerLazy), new ViewModelFactoryAdapter(this, 3, ownerLazy), new ProducerAdapter(1, ownerLazy));
        // A weak reference, so the holder does not keep this fragment from being collected.
        this.viewModelHolder = new ViewModelHolder(new WeakReference(this));
    }

    public final BatteryScreenBinding getBinding() {
        PropertyInfo property = delegatedProperties[0];
        return (BatteryScreenBinding) this.binding.getValue(this, property);
    }

    /**
     * Off-timer length in whole seconds, used as the progress bar maximum. For example, a 5-minute
     * timer gives 300.
     */
    public final int getMaxSeconds() {
        TimeUtils timeUtils = FlashlightTimerDialog.Companion;
        Context context = requireContext();
        timeUtils.getClass();
        FlashlightOffTimer offTimer = TimeUtils.getOffTimer(context);
        int marker = Duration.MARKER;
        return (int) Duration.getValue(offTimer.timerDuration, DurationUnit.SECONDS);
    }

    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Extensions.bindText(getBinding().batteryButton, R.string.bl_screen_away);
        Extensions.bindText(getBinding().settingsButton, R.string.bil_no_time_set);
        getBinding().toggleButton.setOnClickListener(this);
        getBinding().settingsButton.setOnClickListener(this);
        getBinding().batteryButton.setOnClickListener(this);
        // The maximum is set before the timer collector is launched below.
        getBinding().timerProgress.setMax(getMaxSeconds());
        FlashlightViewModel value = (FlashlightViewModel) this.viewModel.getValue();
        ViewLifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        lifecycleOwner.initialize();
        LifecycleRegistry lifecycle = lifecycleOwner.lifecycleRegistry;
        // Flash state is collected against the view lifecycle and in the view's lifecycle scope.
        DataFlow stateFlow = LifecycleFlows.flowWithLifecycle(value.flashState, lifecycle);
        FlowUtils.launchIn(new OnEachFlow(stateFlow, new FlashStateCollector(this, null)), LifecycleFlows.getLifecycleScope(getViewLifecycleOwner()));
        FlashlightViewModel timerValue = (FlashlightViewModel) this.viewModel.getValue();
        ViewLifecycleOwner timerLifecycleOwner = getViewLifecycleOwner();
        timerLifecycleOwner.initialize();
        LifecycleRegistry timerLifecycle = timerLifecycleOwner.lifecycleRegistry;
        // Timer state follows the same pattern as flash state, with its own collector.
        DataFlow timerFlow = LifecycleFlows.flowWithLifecycle(timerValue.timerState, timerLifecycle);
        FlowUtils.launchIn(new OnEachFlow(timerFlow, new TimerStateCollector(this, null)), LifecycleFlows.getLifecycleScope(getViewLifecycleOwner()));
        getBinding().toolbar.setOnMenuItemClickListener(new UiCallback(6, this));
        LampBackCallback lampBackCallback = new LampBackCallback(1, this);
        ViewModelHolder viewModelHolder = this.viewModelHolder;
        viewModelHolder.getClass();
        // If the holder has no activity, no permission-result collector is registered for this
        // view.
        BaseAppCompatActivity owner = (BaseAppCompatActivity) viewModelHolder.activity;
        if (owner != null) {
            ViewModelStore store = owner.getViewModelStore();
            ViewModelProviderFactory factory = owner.getDefaultViewModelProviderFactory();
            ViewModelExtras extras = owner.getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullParameter(store, "store");
            Intrinsics.checkNotNullParameter(factory, "factory");
            ViewBindingDelegate viewModelProvider = new ViewBindingDelegate(store, factory, extras);
            KClass modelClass = ClassRegistry.classOf(PermissionViewModel.class);
            String modelName = modelClass.getQualifiedName();
            if (modelName != null) {
                // This key matches ViewModelProvider's default key. The lookup therefore returns
                // the same activity-scoped PermissionViewModel as any other default-key request
                // for that class.
                PermissionViewModel permissionViewModel = (PermissionViewModel) viewModelProvider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(modelName));
                PermissionCollector collector = new PermissionCollector(permissionViewModel.permissionResults, null);
                DataFlow permissionFlow = LifecycleFlows.flowWithLifecycle(new FlowAdapter(collector), owner.lifecycleRegistry);
                // Permission results run through lampBackCallback, on the activity's lifecycle and
                // scope rather than the view's.
                FlowUtils.launchIn(new OnEachFlow(permissionFlow, new PermissionResultHandler(lampBackCallback, null)), LifecycleFlows.getLifecycleScope(owner));
                return;
            }
            // getQualifiedName returns null only for local and anonymous classes, which cannot be
            // keyed this way.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
    }

    @Override
    public final void onClick(View view) {
        boolean needsPermission = false;
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        // The toggle button requests camera permission first when it is missing, and only
        // otherwise toggles the torch.
        if (valueOf != null && valueOf.intValue() == R.id.bil_turn_off) {
            ViewBindingDelegate viewBindingDelegate = (ViewBindingDelegate) ((FlashlightViewModel) this.viewModel.getValue()).permissionChecker.host;
            int kind = viewBindingDelegate.kind;
            Object target = viewBindingDelegate.target;
            // Kind 10 checks whether the camera permission is still missing.
            switch (kind) {
                case 10:
                    // checkPermission returns 0 only when the permission is granted, so any other
                    // result means a request is needed.
                    if (RangeUtils.checkPermission((Context) target, "android.permission.CAMERA") != 0) {
                        needsPermission = true;
                        break;
                    }
                    break;
            }
            if (needsPermission) {
                String[] permissions = {"android.permission.CAMERA"};
                ViewModelHolder viewModelHolder = this.viewModelHolder;
                viewModelHolder.getClass();
                // LinkedHashSet drops duplicate permissions and keeps their order. If the list
                // ends up empty, nothing is requested.
                Collection<String> collection = new LinkedHashSet<>(MapUtils.mapCapacity(1));
                collection.add(permissions[0]);
                if (!CollectionUtils.toList(collection).isEmpty()) {
                    BaseAppCompatActivity activity = (BaseAppCompatActivity) viewModelHolder.activity;
                    // With no live activity there is no fragment manager, so the click is dropped.
                    if (activity != null) {
                        FragmentHost host = (FragmentHost) activity.fragmentController.host;
                        Collection permissionList = ArrayUtils.toList(permissions);
                        FragmentRegistry fragmentManager = host.fragmentManager;
                        // Replace any pending headless permission fragment with a fresh request.
                        BaseFragment existing = fragmentManager.findFragmentByTag("InvisiblePermissionFragment.Tag");
                        if (existing != null) {
                            Transaction removal = new Transaction(fragmentManager);
                            removal.remove(existing);
                            // The old fragment is removed before the new one is added, so only one
                            // fragment holds the tag.
                            removal.commit(true);
                        }
                        BaseFragment permissionFragment = new InvisiblePermissionFragment();
                        Object[] permissionArray = permissionList.toArray(new String[0]);
                        // The permissions travel as a String array under PermissionListKey.
                        permissionFragment.setArguments(NavigationUtils.bundleOf(new ValuePair("PermissionListKey", permissionArray)));
                        Transaction addition = new Transaction(fragmentManager);
                        // Container id 0 adds the fragment with no view, so it exists only to run
                        // the request.
                        addition.add(0, permissionFragment, "InvisiblePermissionFragment.Tag", 1);
                        addition.commit(true);
                    }
                }
                return;
            } else {
                ((FlashlightViewModel) this.viewModel.getValue()).toggleTorch();
                return;
            }
        } else if (valueOf != null && valueOf.intValue() == R.id.home_flashlightSetting_button) {
            ThemeUtils.showDialog(new FlashlightSettingsDialog(), this);
        } else if (valueOf != null && valueOf.intValue() == R.id.home_battery_button) {
            NavigationUtils.navigate(R.id.batterySettingsFragment, this);
        }
    }
}
