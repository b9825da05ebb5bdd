package app.flashlight.settings;

import prefs.AppPreferences;
import app.ui.UiUtils;
import app.util.ViewStyles;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.materialswitch.MaterialSwitch;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * Kind 0 writes a boolean preference for a FlashlightSettingsDialog switch, with key as the
 * preference name. Any other kind shows or hides the timer container of a TimerSettingsFragment,
 * with key as its TimerBinding.
 */
public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final MaterialSwitch toggle;
    public final BottomSheetDialogFragment owner;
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
        switch (kind) {
            default: {
                UiUtils.performHaptic(toggle);
                ViewStyles.setCheckedState(toggle, isChecked);
                break;
            } case 0: {
                BottomSheetDialogFragment dialogFragment = owner;
                Object key = this.key;
                KProperty[] kPropertyArray = FlashlightSettingsDialog.bindingDelegates;
                ViewStyles.setCheckedState(toggle, isChecked);
                AppPreferences appPreferences = ((FlashlightSettingsDialog) dialogFragment).prefs;
                // prefs is set in onViewCreated, so a toggle before then throws the
                // uninitialized-property exception.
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
