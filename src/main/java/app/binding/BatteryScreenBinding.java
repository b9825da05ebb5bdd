package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnezo.torch.view.BatteryView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the battery screen's views; a() returns rootView as the layout's root.
 */
public final class BatteryScreenBinding implements G0.a_2 {
   public final BatteryView batteryView;
   public final MaterialButton firstButton;
   public final ImageButton imageButton;
   public final TextView firstText;
   public final ConstraintLayout rootView;
   public final ProgressBar progressBar;
   public final MaterialButton secondButton;
   public final TextView secondText;
   public final MaterialToolbar toolbar;

   /**
    * The constructor order differs from the field order. The two MaterialButtons and the two
    * TextViews each share a type, so swapping firstButton with secondButton or firstText with
    * secondText would compile and mis-bind silently.
    */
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

   @Override
   public final View a() {
      return this.rootView;
   }
}
