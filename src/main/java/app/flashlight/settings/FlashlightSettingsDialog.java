/*
 * Shows the flashlight settings bottom sheet. onViewCreated loads AppPreferences into prefs, sets
 * the off-timer caption, binds four switches to boolean preference keys and routes taps on four
 * rows to onClick. It then collects preference-change keys for the view's lifetime so
 * OffTimerLabelUpdater can refresh the caption. prefs must be loaded before bindSwitch or any
 * switch listener runs, since both read it. Rows either toggle their switch through performClick,
 * so the switch listener saves the change, or navigate to the timer or vibration dialog.
 */
package app.flashlight.settings;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.fragment.NavHostFragment;

import app.binding.SheetSettingsBinding;
import app.data.PrefChangesKt;
import app.util.ViewStyles;

import com.ralnezo.torch.R;
import com.ralnezo.torch.utils.FragmentViewBindingDelegate;

import com.ralnezo.torch.ui.dialogs.FlashlightTimerDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.materialswitch.MaterialSwitch;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import prefs.AppPreferences;

import timer.TimeUtils;

public final class FlashlightSettingsDialog
extends BottomSheetDialogFragment
implements View.OnClickListener {
    /**
     * Property metadata that FragmentViewBindingDelegate.getValue requires; index 0 is the binding
     * property.
     */
    public static final KProperty[] bindingDelegates;
    /**
     * Built in the constructor from FlashSettingsBinder; the delegate resolves the binding from
     * the fragment's view whenever getBinding2 asks for it.
     */
    public final FragmentViewBindingDelegate bindingProperty;
    /**
     * Null until onViewCreated; bindSwitch and SwitchCheckListener throw an uninitialized-property
     * error if they read it earlier.
     */
    public AppPreferences prefs;

    static {
        PropertyReference1Impl bindingReference = new PropertyReference1Impl(FlashlightSettingsDialog.class,
                "binding", "getBinding()Lcom/ralnezo/torch/databinding/DialogFlashlightSettingsBinding;", 0);
        bindingDelegates = new KProperty[]{Reflection.property1(bindingReference)};
    }

    public FlashlightSettingsDialog() {
        Function1<View, SheetSettingsBinding> function1 = FlashSettingsBinder.BINDER;
        this.bindingProperty = new FragmentViewBindingDelegate(this, function1);

    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "lI");
        // The binding made here only supplies the root view; later access to the views goes
        // through the delegate.
        return SheetSettingsBinding.bind(layoutInflater.inflate(R.layout.dialog_flashlight_settings, viewGroup, false)).getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.prefs = AppPreferences.Companion.getInstance(this.requireContext());
        SheetSettingsBinding sheetSettingsBinding = this.getBinding2();
        TextView tV = sheetSettingsBinding.caption;
        TimeUtils timeUtils = FlashlightTimerDialog.Companion;
        Context context = this.requireContext();
        timeUtils.getClass();

        // Formats with a null duration, and OffTimerLabelUpdater repeats this call whenever the
        // off-timer preference changes.
        tV.setText(TimeUtils.formatDuration(context, null));
        // Each switch shows its stored boolean and, through SwitchCheckListener, writes any change
        // back under the same key.
        this.bindSwitch(sheetSettingsBinding.switchOne, "is_auto_on");
        this.bindSwitch(sheetSettingsBinding.switchTwo, "is_flashlight_off_timer_on");
        this.bindSwitch(sheetSettingsBinding.switchFour, "turn_off_flashlight_by_shake");
        this.bindSwitch(sheetSettingsBinding.switchThree, "is_vibration_on");
        // All four rows share this fragment as listener; onClick tells them apart by view id.
        sheetSettingsBinding.rowTwo.setOnClickListener(this);
        sheetSettingsBinding.rowOne.setOnClickListener(this);
        sheetSettingsBinding.rowThree.setOnClickListener(this);
        sheetSettingsBinding.rowFour.setOnClickListener(this);
        Flow<String> prefFlow = PrefChangesKt.prefChanges(this.requireContext());
        OffTimerLabelUpdater labelUpdater = new OffTimerLabelUpdater(this, null);
        // The collection is tied to the view lifecycle scope, so it ends when the view is
        // destroyed and never updates a caption that is gone.
        FlowKt.launchIn(FlowKt.onEach(prefFlow, labelUpdater), LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()));
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // The sheet's behaviour state is set and dragging kept on before the dialog is returned.
        BottomSheetDialog sheetDialog = (BottomSheetDialog)super.onCreateDialog(bundle);
        sheetDialog.getBehavior().setState(3);
        sheetDialog.getBehavior().setDraggable(true);
        return sheetDialog;
    }

    public final SheetSettingsBinding getBinding2() {
        // bindingDelegates has a single entry, the binding property, which the delegate needs
        // alongside this fragment.
        return (SheetSettingsBinding) this.bindingProperty.getValue(this, bindingDelegates[0]);
    }

    public final void bindSwitch(MaterialSwitch materialSwitch, String string) {
        AppPreferences appPreferences = this.prefs;
        if (appPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPref");
            throw null;
        }
        // The stored value is applied before the listener is attached, so restoring it does not
        // write the same value back.
        materialSwitch.setChecked(appPreferences.getBoolean(string));
        ViewStyles.setCheckedState(materialSwitch, materialSwitch.isChecked());
        // Kind 0 selects the branch of SwitchCheckListener that saves to prefs under this key.
        materialSwitch.setOnCheckedChangeListener(new SwitchCheckListener(materialSwitch, this, string, 0));
    }

    @Override
    public final void onClick(View view) {
        // A null view, or an id that matches none of the four rows, does nothing.
        Integer id = null;
        if (view != null) {
            id = view.getId();
        }
        if (id != null) {
            if (id == 2131296713) {
                // performClick toggles the switch and fires its listener, so a row tap saves
                // exactly as a tap on the switch would.
                this.getBinding2().switchOne.performClick();
                return;
            }
            if (id == 2131296714) {
                // This row and the one below open other dialogs instead of toggling a switch.
                NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_flashlightTimerDialog);
                return;
            }
            if (id == 2131296718) {
                this.getBinding2().switchFour.performClick();
                return;
            }
            if (id == 2131296721) {
                NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_flashVibrationDialog);
                return;
            }
        }
    }

}
