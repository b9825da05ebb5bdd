/*
 * Holds the slider card's five views, including the root. They come in through the constructor,
 * which stores them without any lookup or null check.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the slider card's views; getRoot() returns rootView as the layout's root.
 */
public final class SliderCardBinding implements ViewBinding {
   public final MaterialButton button;
   public final MaterialCardView card;
   public final MaterialTextView label;
   public final Slider slider;
   public final LinearLayoutCompat rootView;

   /**
    * The arguments follow the order root, button, card, slider, label, and each goes to the field
    * of the same name.
    */
   public SliderCardBinding(LinearLayoutCompat rootView, MaterialButton button, MaterialCardView card, Slider slider, MaterialTextView label) {
      this.rootView = rootView;
      this.button = button;
      this.card = card;
      this.slider = slider;
      this.label = label;
   }

   /**
    * The LinearLayoutCompat return type narrows ViewBinding's View, so callers need no cast.
    */
   @Override
   public final LinearLayoutCompat getRoot() {
      return this.rootView;
   }
}
