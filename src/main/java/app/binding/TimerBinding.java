/*
 * Groups the views of a timer panel, a card with a duration slider, an on/off switch and a summary
 * text, under one linear layout root; the constructor only stores the references passed to it.
 */
package app.binding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the off-timer sheet's views; getRoot() returns rootView as the layout's root.
 */
public final class TimerBinding implements ViewBinding {
   public final MaterialCardView timerCard;
   public final Slider durationSlider;
   public final MaterialSwitch timerSwitch;
   public final MaterialTextView summaryText;
   public final LinearLayoutCompat rootView;

   public TimerBinding(LinearLayoutCompat rootView, MaterialCardView timerCard, Slider durationSlider,
                       MaterialSwitch timerSwitch, MaterialTextView summaryText) {
      this.rootView = rootView;
      this.timerCard = timerCard;
      this.durationSlider = durationSlider;
      this.timerSwitch = timerSwitch;
      this.summaryText = summaryText;
   }

   /**
    * Returns LinearLayoutCompat rather than ViewBinding's View, a narrower return type that Java
    * allows on an override, so callers get the layout without a cast.
    */
   @Override
   public final LinearLayoutCompat getRoot() {
      return this.rootView;
   }
}
