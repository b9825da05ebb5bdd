/*
 * Runs the lamp screen. onCreate inflates the layout, checks each required child view and binds
 * them. It then wires tooltips, a pulsing on/off button, click handling, a coroutine collecting
 * lamp state, a banner ad and a back callback. onClick dispatches by view id: the divider toggles
 * the second card with an animated transition, three buttons each show a fragment, and two turn
 * the lamp on or off through the lazily created FlashlightViewModel2. onDestroy undoes the divider
 * listener, the pulse, the screen flag and the brightness override. binding and screenController
 * must be set by onCreate first, because reading them earlier throws
 * UninitializedPropertyAccessException.
 */
package com.ralnezo.torch.ui.activities;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;
import androidx.viewbinding.ViewBindings;

import app.binding.ToolbarLayoutBinding;

import com.ralnezo.torch.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import input.KeyboardUtils;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.lamp.LampBackCallback;
import lamp.LampStateCollector;
import app.lamp.LampStateSource;

import prefs.AppPreferences;

import app.screen.ScreenController;

import app.sensors.BrightnessState;
import app.settings.LampSettings;

import app.flashlight.settings.LampBrightnessFragment;
import app.flashlight.settings.LampModeFragment;
import app.flashlight.settings.TimerSettingsFragment;

import app.ui.support.ActionClickListener;
import app.ui.support.UiCallback;

import util.AppUtils;

import app.torch.FlashlightViewModel2;

public final class LampActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int zero = 0;
    /**
     * Assigned once in onCreate after every view is found; each reader null-checks it and throws
     * UninitializedPropertyAccessException while it is still unset.
     */
    public ToolbarLayoutBinding binding;
    /**
     * Created in onCreate; onDestroy requires it to be set but only checks it for null.
     */
    public ScreenController screenController;
    public boolean animating;
    /** The on/off button's endless pulse, cancelled in onDestroy. */
    public ObjectAnimator pulseAnimator;
    /**
     * Nothing is built until getValue is first called, which is why it can be set up in the
     * constructor, before onCreate runs.
     */
    public final ViewModelLazy viewModel;

    /**
     * Three producers over this activity use indexes 0, 1 and 2. ViewModelLazy takes them in the
     * order store, factory, extras, so index 1 supplies the store, index 0 the factory and index 2
     * the extras.
     */
    public LampActivity() {
        final LampStateSource factoryProducer = new LampStateSource(this, 0);

        final LampStateSource storeProducer = new LampStateSource(this, 1);
        this.viewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(FlashlightViewModel2.class),
                storeProducer,
                factoryProducer,
                new LampStateSource(this, 2)
        );
    }

    /**
     * Prepares an animated change under the given group: the next layout change fades the changing
     * views, slides the app bar in from the top and both cards from the bottom, all together over
     * 350 ms.
     */
    public static void animateViews(ViewGroup viewGroup) {
        // A group that has not been laid out has no starting positions to animate from, so the
        // change then happens without animation.
        if (!viewGroup.isLaidOut()) return;
        // Ends any running transition first, so the new one starts from the views' settled state
        // rather than midway.
        TransitionManager.endTransitions(viewGroup);
        TransitionSet set = new TransitionSet();
        set.setDuration(350L);
        set.setOrdering(TransitionSet.ORDERING_TOGETHER);
        set.addTransition(new Fade());
        Transition topSlide = new Slide(Gravity.TOP);
        // addTarget limits each slide to those ids, while the fade has no target and applies to
        // every changing view.
        topSlide.addTarget(R.id.appbar);
        topSlide.setInterpolator(new AccelerateInterpolator());
        set.addTransition(topSlide);
        Transition bottomSlide = new Slide(Gravity.BOTTOM);
        bottomSlide.addTarget(R.id.first_card);
        bottomSlide.addTarget(R.id.second_card);
        bottomSlide.setInterpolator(new FastOutSlowInInterpolator());
        set.addTransition(bottomSlide);
        // Captures the current scene now; changes made after this call, such as the visibility
        // change in onClick, are animated on the next layout pass.
        TransitionManager.beginDelayedTransition(viewGroup, set);
    }

    /**
     * The first call creates or fetches the view model through the producers; later calls return
     * the same instance.
     */
    public FlashlightViewModel2 getViewModel() {
        return (FlashlightViewModel2) this.viewModel.getValue();
    }

    @Override 
    public void finish() {
        super.finish();
        // Called after super.finish so these animations replace the default: the revealed activity
        // enters with fall_to_screen and this one leaves with fadeout.
        overridePendingTransition(R.anim.fall_to_screen, R.anim.fadeout);
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard for any click before dispatching on the id.
        if (v != null) {
            KeyboardUtils.hideKeyboard(v);
        }
        // With a null view the id stays null and no branch below matches, so nothing else happens.
        Integer id = v != null ? v.getId() : null;
        if (id != null && id == R.id.divider) {
            ToolbarLayoutBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // getVisibility 0 is View.VISIBLE, so z2 is true while the second card is shown.
            boolean z2 = binding.secondCard.getVisibility() == 0;
            ToolbarLayoutBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Toggle the second card: hide it when shown, show it when hidden
            if (!z2 != (binding2.secondCard.getVisibility() == 0)) {
                ToolbarLayoutBinding binding3 = this.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // animateViews runs before the visibility change so the delayed transition records
                // the old state and animates to the new one.
                animateViews(binding3.getRoot());
                ToolbarLayoutBinding binding4 = this.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // For example, with the card shown z2 is true, the toggle test is false != true,
                // which holds, and 8 (View.GONE) is set, removing the card from layout; when
                // hidden, 0 shows it again.
                binding4.secondCard.setVisibility(z2 ? 8 : 0);
                return;
            }
            return;
        }
        if (id != null && id == R.id.second_button) {
            // Each of these three buttons shows a new fragment tagged with its class name, then
            // returns.
            new LampModeFragment().show(getSupportFragmentManager(), "LampModeFragment");
            return;
        }
        if (id != null && id == R.id.first_button) {
            new LampBrightnessFragment().show(getSupportFragmentManager(), "LampBrightnessFragment");
            return;
        }
        if (id != null && id == R.id.third_button) {
            new TimerSettingsFragment().show(getSupportFragmentManager(), "TimerSettingsFragment");
            return;
        }
        // Turns the lamp on. If isOn is already true it returns, so settings are not reapplied and
        // the off timer is not restarted. Otherwise it marks the lamp on, applies the stored color
        // mode, pushes the stored brightness into selectedColor only when it differs, and starts
        // the off timer from settings.
        if (id != null && id == R.id.fifth_button) {
            FlashlightViewModel2 vm = getViewModel();
            if ((Boolean) vm.isOn.getValue()) {
                return;
            }
            vm.isOn.setValue(Boolean.TRUE);
            LampSettings s = vm.settings;
            vm.applyColor(s.getLampColorMode());
            BrightnessState color = s.getBrightness();
            MutableStateFlow selectedColor = vm.selectedColor;
            if (!Intrinsics.areEqual(selectedColor.getValue(), color)) {
                selectedColor.setValue(color);
            }

            vm.startOffTimer(s.getLampOffTimer());
            return;
        }
        // Unlike the on button, this calls turnOff without checking isOn first.
        if (id != null && id == R.id.fourth_button) {
            getViewModel().turnOff();
        }
    }

    @Override 
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge drawing is enabled before super.onCreate and before the layout is inflated.
        EdgeToEdge.enable(this);
        // setNavigationBarContrastEnforced exists only from API 29, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 29) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        super.onCreate(savedInstanceState);
        // Inflated without a parent; setContentView attaches the root only after every lookup has
        // passed.
        View view = getLayoutInflater().inflate(2131492893, null, false);
        // missingId is advanced before each lookup, so whichever lookup fails leaves its own id
        // here for the exception message.
        int missingId = R.id.appbar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appbar);
        if (appBar != null) {
            missingId = R.id.first_button;
            MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.first_button);
            if (firstButton != null) {
                missingId = R.id.second_button;
                MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.second_button);
                if (secondButton != null) {
                    missingId = R.id.third_button;
                    MaterialButton thirdButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.third_button);
                    if (thirdButton != null) {
                        missingId = R.id.fourth_button;
                        MaterialButton fourthButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.fourth_button);
                        if (fourthButton != null) {
                            missingId = R.id.fifth_button;
                            MaterialButton fifthButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.fifth_button);
                            if (fifthButton != null) {
                                missingId = R.id.first_card;
                                MaterialCardView firstCard = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.first_card);
                                if (firstCard != null) {
                                    missingId = R.id.second_card;
                                    MaterialCardView secondCard = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.second_card);
                                    if (secondCard != null) {
                                        missingId = R.id.divider;
                                        View divider = ViewBindings.findChildViewById(view, R.id.divider);
                                        if (divider != null) {
                                            missingId = 2131296838;
                                            MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, 2131296838);
                                            if (materialToolbar != null) {
                                                missingId = 2131296853;
                                                // This text view is only checked for presence and is
                                                // not kept in the binding.
                                                if ((TextView) ViewBindings.findChildViewById(view, 2131296853) != null) {
                                                    missingId = 2131296858;
                                                    MaterialTextView textView = (MaterialTextView) ViewBindings.findChildViewById(view,
                                                            2131296858);
                                                    if (textView != null) {
                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                        ToolbarLayoutBinding binding = new ToolbarLayoutBinding(root,
                                                                appBar, firstButton, secondButton, thirdButton,
                                                                fourthButton, fifthButton, firstCard, secondCard,
                                                                divider, materialToolbar, textView);
                                                        setContentView(root);
                                                        this.binding = binding;
                                                        AppPreferences.getInstance(this);
                                                        // Created here so the null checks on
                                                        // screenController in onDestroy pass.
                                                        this.screenController = new ScreenController();
                                                        ToolbarLayoutBinding binding2 = this.binding;
                                                        if (binding2 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                        UiCallback insetsCallback = new UiCallback(4, binding2);
                                                        ViewCompat.setOnApplyWindowInsetsListener(binding2.getRoot(), insetsCallback);
                                                        ToolbarLayoutBinding binding3 = this.binding;
                                                        if (binding3 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                        // Use the toolbar as the support action bar
                                                        Toolbar toolbar = binding3.toolbar;
                                                        setSupportActionBar(toolbar);
                                                        // getSupportActionBar can return null, so the Up
                                                        // arrow is enabled only when an action bar exists.
                                                        ActionBar supportActionBar = getSupportActionBar();
                                                        if (supportActionBar != null) {
                                                            supportActionBar.setDisplayHomeAsUpEnabled(true);
                                                        }
                                                        // Taps on the toolbar's navigation icon go to
                                                        // ActionClickListener rather than to onClick.
                                                        toolbar.setNavigationOnClickListener(new ActionClickListener(3, this));
                                                        ToolbarLayoutBinding binding4 = this.binding;
                                                        if (binding4 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                        MaterialButton d = binding4.secondButton;
                                                        // Each button gets a tooltip from a string resource;
                                                        // click listeners are attached further down.
                                                        AppUtils.setTooltip(d, R.string.select_working_mode);
                                                        MaterialButton c2 = binding4.firstButton;
                                                        AppUtils.setTooltip(c2, R.string.adjust_brightness);
                                                        MaterialButton materialButton = binding4.thirdButton;
                                                        AppUtils.setTooltip(materialButton, R.string.auto_off_lamp);
                                                        MaterialButton materialButton2 = binding4.fourthButton;
                                                        AppUtils.setTooltip(materialButton2, 2131886389);
                                                        MaterialButton g = binding4.fifthButton;
                                                        AppUtils.setTooltip(g, R.string.lamp_onoff);
                                                        // Any view Animation on the on/off button is
                                                        // cancelled and cleared, so only the ObjectAnimator
                                                        // below changes its scale.
                                                        Animation animation = g.getAnimation();
                                                        if (animation != null) {
                                                            animation.cancel();
                                                        }
                                                        g.clearAnimation();
                                                        final MaterialButton button = g;
                                                        // Endless pulse of the on/off button
                                                        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(button,
                                                                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.07f),
                                                                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.07f));
                                                        // Each single-value holder animates from the current
                                                        // scale, normally 1.0, to 1.07 in 1000 ms. REVERSE
                                                        // with INFINITE repeats brings it back, so one
                                                        // grow-and-shrink cycle takes 2000 ms and never ends
                                                        // on its own.
                                                        animator.setDuration(1000L);
                                                        animator.setRepeatCount(ObjectAnimator.INFINITE);
                                                        animator.setRepeatMode(ObjectAnimator.REVERSE);
                                                        animator.setInterpolator(new AccelerateDecelerateInterpolator());
                                                        animator.start();
                                                        // Kept so onDestroy can cancel the endless
                                                        // animation; otherwise it would go on running and
                                                        // holding the button.
                                                        this.pulseAnimator = animator;
                                                        // The divider and all five buttons share onClick,
                                                        // which tells them apart by id.
                                                        binding4.divider.setOnClickListener(this);
                                                        d.setOnClickListener(this);
                                                        c2.setOnClickListener(this);
                                                        materialButton.setOnClickListener(this);
                                                        g.setOnClickListener(this);
                                                        materialButton2.setOnClickListener(this);
                                                        // Collection runs in the lifecycle scope, so it is
                                                        // cancelled when the activity is destroyed;
                                                        // CoroutineStart.DEFAULT schedules it at once.
                                                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LampStateCollector(this, null));
                                                        ToolbarLayoutBinding binding5 = this.binding;
                                                        if (binding5 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                        // The banner ad goes into the first card.
                                                        AppUtils.loadBannerAd(binding5.firstCard, "YOUR_LAMP_AD_UNIT_ID");

                                                        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
                                                        LampBackCallback backCallback = new LampBackCallback(0, this);
                                                        // Registered enabled and with no lifecycle owner, so
                                                        // it handles back presses until removed; the
                                                        // dispatcher tries the most recently added enabled
                                                        // callback first.
                                                        OnBackPressedDispatcherKt.addCallback(dispatcher, null, true, backCallback);
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the twelve lookups failed; the message names the view whose id was
        // left in missingId.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override 
    public final void onDestroy() {
        // Cleanup runs only when onCreate got as far as assigning binding; otherwise the method
        // ends by throwing.
        ToolbarLayoutBinding binding = this.binding;
        if (binding != null) {
            // Drops the divider's reference to this activity.
            binding.divider.setOnClickListener(null);
            if (this.pulseAnimator != null) {
                // Stops the endless pulse started in onCreate.
                this.pulseAnimator.cancel();
            }
            // screenController is assigned in onCreate shortly after binding, so it is normally
            // set whenever binding is.
            if (this.screenController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("screenController");
                throw null;
            }
            // Let the screen turn off again
            getWindow().clearFlags(128);
            if (this.screenController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("screenController");
                throw null;
            }
            // Give the brightness back to the system
            Window window = getWindow();
            // A screenBrightness of -1.0F, being below 0, removes this window's override rather
            // than setting a level; values from 0 to 1 would set one.
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.screenBrightness = -1.0F;
            window.setAttributes(attributes);
            // super.onDestroy runs after the window cleanup, and the lifecycle then reaching
            // DESTROYED cancels the state-collecting coroutine.
            super.onDestroy();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
