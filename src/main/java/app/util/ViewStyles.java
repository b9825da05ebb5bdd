/*
 * Applies two visual state cues to views: a check or cross icon on a MaterialSwitch thumb, and a
 * lowered alpha on disabled views.
 */
package app.util;

import android.view.View;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.ralnezo.torch.R;

public final class ViewStyles {

    /** Shows a check on the switch's thumb when on and a cross when off. */
    public static void setCheckedState(MaterialSwitch materialSwitch, boolean checked) {
        materialSwitch.setThumbIconResource(checked ? R.drawable.ic_check : R.drawable.ic_close);
    }

    /** Dims a control that is disabled, so it reads as unusable. */
    public static void setEnabledAlpha(View view, boolean enabled) {
        // A disabled view drops to 38% opacity; an enabled one returns to full opacity.
        view.setAlpha(enabled ? 1f : 0.38f);
    }
}
