/*
 * Groups the views of a dialog with a title, one slider and confirm and cancel buttons, so the
 * code that shows it reaches each view by field; the constructor only stores the references it is
 * given, and getRoot returns the linear layout that holds them.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds dialog_slider_single's views; SliderSingleBinder makes it.
 */
public final class SliderSingleBinding implements ViewBinding {
   public final LinearLayoutCompat rootView;
   public final MaterialButton cancelButton;
   public final MaterialButton confirmButton;
   public final Slider slider;
   public final MaterialTextView title;

   /**
    * Each view arrives already found, and nothing here looks views up or checks them, so the
    * caller must pass every one.
    */
   public SliderSingleBinding(LinearLayoutCompat rootView, MaterialButton cancelButton, MaterialButton confirmButton,
         Slider slider, MaterialTextView title) {
      this.rootView = rootView;
      this.cancelButton = cancelButton;
      this.confirmButton = confirmButton;
      this.slider = slider;
      this.title = title;
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
