/*
 * Binds fragment_lamp's ten child views into typed fields. bind looks each id up in order and
 * throws NullPointerException naming the first missing one. The private constructor then casts
 * each slot by position, so the id array and the constructor's indices must stay in step.
 */
package com.ralnezo.torch.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.ralnezo.torch.R;
import com.ralnezo.torch.view.ColorSlider;

/**
 * Holds the views of fragment_lamp.
 */
public final class FragmentLampBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final MaterialButton btnTurnONLamp;
   public final ConstraintLayout clAutoOffTimer;
   public final ImageButton ibMagicColor;
   public final LinearLayout llLampBackground;
   public final Slider sliderBrightness;
   public final ColorSlider sliderLampColor;
   public final TextView tvAutoOfLampTimer;
   public final TextView tvBrightnessPercentage;
   public final TextView tvLampTimer;
   public final View viewLampColor;

   /**
    * Slots are cast to their field types, so a view of another type throws ClassCastException.
    * viewLampColor is kept as a plain View, so any view type fits there.
    */
   private FragmentLampBinding(ConstraintLayout rootView, View[] views) {
      this.rootView = rootView;
      this.btnTurnONLamp = (MaterialButton) views[0];
      this.clAutoOffTimer = (ConstraintLayout) views[1];
      this.ibMagicColor = (ImageButton) views[2];
      this.llLampBackground = (LinearLayout) views[3];
      this.sliderBrightness = (Slider) views[4];
      this.sliderLampColor = (ColorSlider) views[5];
      this.tvAutoOfLampTimer = (TextView) views[6];
      this.tvBrightnessPercentage = (TextView) views[7];
      this.tvLampTimer = (TextView) views[8];
      this.viewLampColor = views[9];
   }

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }

   public static FragmentLampBinding bind(View rootView) {
      // The order here fixes the indices the constructor reads. For example, the sixth id,
      // sliderLampColor, must be a ColorSlider at index 5.
      int[] ids = {R.id.btnTurnONLamp, R.id.clAutoOffTimer, R.id.ibMagicColor, R.id.llLampBackground, R.id.sliderBrightness,
            R.id.sliderLampColor, R.id.tvAutoOfLampTimer, R.id.tvBrightnessPercentage, R.id.tvLampTimer, R.id.viewLampColor};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
         if (views[i] == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
         }
      }
      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentLampBinding((ConstraintLayout) rootView, views);
   }
}
