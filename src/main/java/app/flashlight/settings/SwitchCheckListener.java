/*
 * Handles a MaterialSwitch change for two screens chosen by kind. Kind 0 belongs to
 * FlashlightSettingsDialog: it restyles the switch and writes the checked state under the
 * preference key held in key. Any other kind belongs to TimerSettingsFragment: it adds haptic
 * feedback and restyling, animates the timer card in or out, and saves the fragment's timer state.
 */
package app.flashlight.settings;

import app.binding.TimerBinding;
import prefs.AppPreferences;
import app.ui.UiUtils;
import app.util.ViewStyles;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.materialswitch.MaterialSwitch;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final MaterialSwitch toggle;
    public final BottomSheetDialogFragment owner;
    /**
     * A String preference key for kind 0, and a TimerBinding for other kinds.
     */
    public final Object key;

    public SwitchCheckListener(MaterialSwitch toggle, BottomSheetDialogFragment owner, Object key, int kind) {
        this.kind = kind;
        this.toggle = toggle;
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int kind = this.kind;
        View view2;
        TransitionSet transitionSet;
        View view;
        switch (kind) {
            default: {
                UiUtils.performHaptic(toggle);
                ViewStyles.setCheckedState(toggle, isChecked);
                view2 = ((TimerBinding) key).timerCard;
                ((TimerSettingsFragment) owner).getClass();
                // Fade plus ChangeBounds over 300 ms with fast-out-slow-in, so the card fades
                // while the views around it slide to their new bounds.
                transitionSet = new TransitionSet();
                transitionSet.addTransition(new Fade());
                transitionSet.addTransition(new ChangeBounds());
                transitionSet.setDuration(300L);
                transitionSet.setInterpolator(new FastOutSlowInInterpolator());
                view = view2.getRootView();
                ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
                if (viewGroup != null) {
                    // Running transitions are ended first, so a quick re-toggle starts from the
                    // current layout instead of stacking animations.
                    TransitionManager.endTransitions(viewGroup);
                    TransitionManager.beginDelayedTransition(viewGroup, transitionSet);
                }
                // 0 is VISIBLE and 8 is GONE, so a hidden card takes no space in the layout.
                view2.setVisibility(isChecked ? 0 : 8);
                TimerSettingsFragment timerSettingsFragment2 = (TimerSettingsFragment) owner;
                timerSettingsFragment2.getRepository().save(timerSettingsFragment2.readTimerState());
                break;
            } case 0: {
                BottomSheetDialogFragment dialogFragment = owner;
                Object key = this.key;
                KProperty[] kPropertyArray = FlashlightSettingsDialog.bindingDelegates;
                ViewStyles.setCheckedState(toggle, isChecked);
                // prefs is set in the dialog's onViewCreated; the throw below covers this listener
                // running before that.
                AppPreferences appPreferences = ((FlashlightSettingsDialog) dialogFragment).prefs;
                if (appPreferences != null) {
                    appPreferences.put(isChecked, (String) key);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("appPref");
                    throw null;
                }
            }
        }
    }
}
