package app.util;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.ralnezo.torch.R;

public final class ViewStyles {

    /** Shows a check on the switch's thumb when on and a cross when off. */
    public static void setCheckedState(MaterialSwitch materialSwitch, boolean checked) {
        materialSwitch.setThumbIconResource(checked ? R.drawable.ic_check : R.drawable.ic_close);
    }
}
