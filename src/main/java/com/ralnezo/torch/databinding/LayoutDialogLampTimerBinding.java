/*
 * Binds the lamp timer dialog's seven radio buttons into named fields, in the fixed order of the
 * id array. The root serves as the radio group, and each button must be found under it, or bind
 * throws naming the first missing one.
 */
package com.ralnezo.torch.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnezo.torch.R;

/**
 * Holds the views of layout_dialog_lamp_timer; the root is the radioGroup.
 */
public final class LayoutDialogLampTimerBinding implements ViewBinding {
   public final RadioGroup rootView;
   public final RadioGroup radioGroup;
   public final RadioButton radio20min;
   public final RadioButton radio30min;
   public final RadioButton radio40min;
   public final RadioButton radio1h;
   public final RadioButton radio2h;
   public final RadioButton radio3h;
   public final RadioButton radioNever;

   private LayoutDialogLampTimerBinding(RadioGroup rootView, RadioButton[] radios) {
      this.rootView = rootView;
      // rootView and radioGroup always hold the same object, so the group needs no separate
      // lookup.
      this.radioGroup = rootView;
      this.radio20min = radios[0];
      this.radio30min = radios[1];
      this.radio40min = radios[2];
      this.radio1h = radios[3];
      this.radio2h = radios[4];
      this.radio3h = radios[5];
      this.radioNever = radios[6];
   }

   @Override
   public RadioGroup getRoot() {
      return rootView;
   }

   public static LayoutDialogLampTimerBinding bind(View rootView) {
      int[] ids = {R.id.radio20min, R.id.radio30min, R.id.radio40min, R.id.radio1h, R.id.radio2h, R.id.radio3h, R.id.radioNever};
      RadioButton[] radios = new RadioButton[ids.length];
      for (int i = 0; i < ids.length; i++) {
         // The found view is assigned straight to a RadioButton slot, so a view of another type
         // with that id throws ClassCastException here.
         radios[i] = ViewBindings.findChildViewById(rootView, ids[i]);
         if (radios[i] == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
         }
      }
      // The root must itself be a RadioGroup, or this cast throws ClassCastException.
      return new LayoutDialogLampTimerBinding((RadioGroup) rootView, radios);
   }
}
