/*
 * Holds the color picker's seven views, including the root. They come in through the constructor,
 * which stores each one without any lookup or null check.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ralnezo.torch.view.ColorSlider;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;

/**
 * Holds the color picker's views; getRoot() returns rootView as the layout's root.
 */
public final class ColorPickerBinding implements ViewBinding {
   public final MaterialButton button;
   public final ColorSlider colorSlider;
   public final MaterialCardView firstCard;
   public final MaterialCardView secondCard;
   public final Slider slider;
   public final LinearLayoutCompat rootView;
   public final MaterialButtonToggleGroup toggleGroup;

   /**
    * The argument order differs from the field order: the toggle group comes second and the
    * ColorSlider last. Callers must match positions, since the two MaterialCardView arguments are
    * easy to swap.
    */
   public ColorPickerBinding(
      LinearLayoutCompat rootView,
      MaterialButtonToggleGroup toggleGroup,
      MaterialButton button,
      MaterialCardView firstCard,
      MaterialCardView secondCard,
      Slider slider,
      ColorSlider colorSlider
   ) {
      this.rootView = rootView;
      this.toggleGroup = toggleGroup;
      this.button = button;
      this.firstCard = firstCard;
      this.secondCard = secondCard;
      this.slider = slider;
      this.colorSlider = colorSlider;
   }

   /**
    * The return type is LinearLayoutCompat, narrower than ViewBinding's View, so callers get the
    * layout type without a cast.
    */
   @Override
   public final LinearLayoutCompat getRoot() {
      return this.rootView;
   }
}
