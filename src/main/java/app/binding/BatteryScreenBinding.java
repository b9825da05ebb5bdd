/*
 * Holds the battery screen's nine views, including the root, which bind finds by id and casts to
 * their widget types. The constructor stores whatever it is given without checks, so the existence
 * check happens in bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnezo.torch.R;
import com.ralnezo.torch.view.BatteryView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the battery screen's views; getRoot() returns rootView as the layout's root.
 */
public final class BatteryScreenBinding implements ViewBinding {
   public final BatteryView batteryView;
   public final MaterialButton firstButton;
   public final ImageButton imageButton;
   public final TextView firstText;
   public final ConstraintLayout rootView;
   public final ProgressBar progressBar;
   public final MaterialButton secondButton;
   public final TextView secondText;
   public final MaterialToolbar toolbar;

   public BatteryScreenBinding(
      ConstraintLayout rootView,
      BatteryView batteryView,
      MaterialButton firstButton,
      MaterialButton secondButton,
      ImageButton imageButton,
      ProgressBar progressBar,
      MaterialToolbar toolbar,
      TextView firstText,
      TextView secondText
   ) {
      this.rootView = rootView;
      this.batteryView = batteryView;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.imageButton = imageButton;
      this.progressBar = progressBar;
      this.toolbar = toolbar;
      this.firstText = firstText;
      this.secondText = secondText;
   }

   /**
    * Binds fragment_home's views; a missing one throws, naming it.
    */
   public static BatteryScreenBinding bind(View rootView) {
      // The array order must match the casts below, because views[i] comes from ids[i]. For
      // example, views[3] is bil_turn_off and becomes imageButton, and views[4] is timer_progress
      // and becomes the ProgressBar.
      int[] ids = {R.id.battery_view, R.id.home_battery_button, R.id.home_flashlightSetting_button, R.id.bil_turn_off,
            R.id.timer_progress, R.id.toolbar, R.id.tv_battery_level, R.id.tv_status};
      View[] views = new View[ids.length];
      for (int i = 0; i < ids.length; i++) {
         views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
         if (views[i] == null) {
            // The loop stops at the first absent id in array order. If both timer_progress and
            // tv_status are missing, only timer_progress is named.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
         }
      }
      // A view found under the right id but of another widget type fails here with
      // ClassCastException. A root that is not a ConstraintLayout fails the same way.
      return new BatteryScreenBinding((ConstraintLayout) rootView, (BatteryView) views[0], (MaterialButton) views[1],
            (MaterialButton) views[2], (ImageButton) views[3], (ProgressBar) views[4], (MaterialToolbar) views[5],
            (TextView) views[6], (TextView) views[7]);
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
