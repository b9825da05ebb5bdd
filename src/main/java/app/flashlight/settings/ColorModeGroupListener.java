/*
 * Reacts when a button in the lamp colour-mode toggle group becomes checked. It tells the owning
 * LampModeFragment which button was picked, gives haptic feedback on the group, and stores the
 * matching mode string under "lamp_color_mode". Unchecked events are ignored, so moving between
 * buttons acts only on the newly checked one.
 */
package app.flashlight.settings;

import com.google.android.material.button.MaterialButtonToggleGroup;

import prefs.AppPreferences;
import app.ui.UiUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ColorModeGroupListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final LampModeFragment owner;

    public ColorModeGroupListener(LampModeFragment lampModeFragment) {
        this.owner = lampModeFragment;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup materialButtonToggleGroup, int checkedId, boolean isChecked) {
        if (isChecked) {
            LampModeFragment lampModeFragment = this.owner;
            lampModeFragment.updateModeSelection(checkedId);
            Intrinsics.checkNotNull(materialButtonToggleGroup);
            UiUtils.performHaptic(materialButtonToggleGroup);
            String mode = null;
            // Only two button ids map to a mode. Any other checked id still updates the fragment
            // and vibrates, but mode stays null and nothing is written.
            if (checkedId == 2131296386) {
                mode = "single_color";
            } else if (checkedId == 2131296381) {
                mode = "multi_color";
            }
            if (mode != null) {
                AppPreferences appPreferences = (AppPreferences)lampModeFragment.getRepository().prefs;
                appPreferences.put(mode, "lamp_color_mode");
            }
        }
    }
}
