/*
 * Bottom sheet where the user picks the night-lamp timer length or turns the timer off.
 * onViewCreated labels the radio options, checks the one that matches the stored preferences and
 * registers this fragment as each option's click listener. onClick writes the choice to the same
 * "lamp_timer_in_seconds" and "lamp_is_timer_on" keys that LampService reads, then dismisses. The
 * system bars behaviour is saved when the view is created and restored in onDismiss, so onDismiss
 * depends on onViewCreated having run first.
 */
package com.ralnezo.torch.ui.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.ralnezo.torch.R;
import com.ralnezo.torch.utils.FragmentViewBindingDelegate;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.ralnezo.torch.databinding.LayoutDialogLampTimerBinding;

import extensions.TextHelper;

import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import prefs.AppPreferences;

public final class LampTimerBottomDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    public WindowInsetsControllerCompat controllerCompat;
    public int originalVisibility;
    public AppPreferences appPref;
    /**
     * This array of property references is the key passed to the binding delegate's getValue; the
     * static block fills it.
     */
    public static final KProperty<Object>[] delegatedProperties;

    /**
     * The delegate builds the binding on demand with LampTimerBinder.instance.
     */
    public final FragmentViewBindingDelegate binding = new FragmentViewBindingDelegate(this, LampTimerBinder.instance);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound directly here just to return its root view; later
        // access to the views goes through the delegate.
        return LayoutDialogLampTimerBinding.bind(inflater.inflate(R.layout.layout_dialog_lamp_timer, container, false)).rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        appPref = AppPreferences.Companion.getInstance(requireContext());

        FragmentActivity activity = this.requireActivity();
        Window window = activity.getWindow();
        controllerCompat = new WindowInsetsControllerCompat(window, view);
        // The current behaviour is kept so onDismiss can put it back.
        originalVisibility = controllerCompat.getSystemBarsBehavior();

        LayoutDialogLampTimerBinding binding = (LayoutDialogLampTimerBinding) this.binding.getValue(this, delegatedProperties[0]);
        // The labels use plural resources, so each count is shown in the correct grammatical form.
        binding.radio20min.setText(TextHelper.getPluralText(this, R.plurals.minutes, 20));
        binding.radio30min.setText(TextHelper.getPluralText(this, R.plurals.minutes, 30));
        binding.radio40min.setText(TextHelper.getPluralText(this, R.plurals.minutes, 40));
        binding.radio1h.setText(TextHelper.getPluralText(this, R.plurals.hours, 1));
        binding.radio2h.setText(TextHelper.getPluralText(this, R.plurals.hours, 2));
        binding.radio3h.setText(TextHelper.getPluralText(this, R.plurals.hours, 3));
        RadioGroup $this$addOnClickListener = binding.radioGroup;

        int timerInSeconds = appPref.getInt("lamp_timer_in_seconds");
        int checkedId;
        // While the timer is off, Never is checked whatever length is stored.
        if (!appPref.getBoolean("lamp_is_timer_on")) {
            checkedId = R.id.radioNever;
        } else {
            // Integer division drops leftover seconds; for example, 1230 seconds gives 20 and
            // checks the 20-minute option.
            switch (timerInSeconds / 60) {
                case 20:
                    checkedId = R.id.radio20min;
                    break;
                case 30:
                    checkedId = R.id.radio30min;
                    break;
                case 40:
                    checkedId = R.id.radio40min;
                    break;
                case 120:
                    checkedId = R.id.radio2h;
                    break;
                case 180:
                    checkedId = R.id.radio3h;
                    break;
                default:
                    // 60 minutes and any value without its own option
                    checkedId = R.id.radio1h;
                    break;
            }
        }
        // The checked option is set before the click listeners are added, and RadioGroup.check
        // does not fire a view's click listener, so this step writes nothing to the preferences.
        $this$addOnClickListener.check(checkedId);
        binding.radio20min.setOnClickListener(this);
        binding.radio30min.setOnClickListener(this);
        binding.radio40min.setOnClickListener(this);
        binding.radio1h.setOnClickListener(this);
        binding.radio2h.setOnClickListener(this);
        binding.radio3h.setOnClickListener(this);
        binding.radioNever.setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        int $this$onDismiss = this.originalVisibility;
        this.controllerCompat.setSystemBarsBehavior($this$onDismiss);
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, so no branch matches and the sheet is only dismissed.
        Integer clickedId = view == null ? null : view.getId();
        if (clickedId != null && clickedId == R.id.radio20min) {
            this.saveTimerMinutes(20);
        } else if (clickedId != null && clickedId == R.id.radio30min) {
            this.saveTimerMinutes(30);
        } else if (clickedId != null && clickedId == R.id.radio40min) {
            this.saveTimerMinutes(40);
        } else if (clickedId != null && clickedId == R.id.radio1h) {
            this.saveTimerMinutes(60);
        } else if (clickedId != null && clickedId == R.id.radio2h) {
            this.saveTimerMinutes(120);
        } else if (clickedId != null && clickedId == R.id.radio3h) {
            this.saveTimerMinutes(180);
        } else if (clickedId != null && clickedId == R.id.radioNever) {
            // Never only clears the flag and leaves the stored length as it was.
            appPref.put(false, "lamp_is_timer_on");
        }

        // Every click dismisses the sheet, even when no option matched.
        this.dismiss();
    }

    public final void saveTimerMinutes(int minutes) {
        // For example, 120 minutes are stored as 7200 seconds.
        int timerInSeconds = minutes * 60;
        appPref.put(timerInSeconds, "lamp_timer_in_seconds");
        // Picking any length also turns the timer on.
        appPref.put(true, "lamp_is_timer_on");
    }

    static {
        // This reference points to the getter of "binding" and is the only entry in
        // delegatedProperties.
        KProperty[] $delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(LampTimerBottomDialog.class, "binding", "getBinding()Lcom/ralnezo/torch/databinding/LayoutDialogLampTimerBinding;", 0))};
        delegatedProperties = $delegatedProperties;
    }
}
