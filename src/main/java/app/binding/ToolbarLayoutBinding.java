/*
 * Holds the toolbar layout's twelve views, including the root: an app bar, five buttons, two
 * cards, a divider, the toolbar and a title text. All of them come in through the constructor and
 * are stored as given, with no lookup or null check.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of the toolbar layout; getRoot() returns rootView as the layout's root.
 */
public final class ToolbarLayoutBinding implements ViewBinding {
   public final AppBarLayout appBar;
   public final MaterialButton firstButton;
   public final MaterialButton fourthButton;
   public final MaterialButton secondButton;
   public final MaterialButton thirdButton;
   public final MaterialButton fifthButton;
   public final MaterialCardView firstCard;
   public final MaterialCardView secondCard;
   /**
    * divider is typed as a plain View, so any widget can fill it, but callers get no
    * widget-specific methods without a cast.
    */
   public final View divider;
   public final ConstraintLayout rootView;
   public final MaterialToolbar toolbar;
   public final MaterialTextView titleText;

   /**
    * The parameters list the buttons first to fifth, but the fields declare fourth before third
    * and fifth. Callers must go by parameter position, not field order, because all five share one
    * type and a swap compiles silently.
    */
   public ToolbarLayoutBinding(
      ConstraintLayout rootView,
      AppBarLayout appBar,
      MaterialButton firstButton,
      MaterialButton secondButton,
      MaterialButton thirdButton,
      MaterialButton fourthButton,
      MaterialButton fifthButton,
      MaterialCardView firstCard,
      MaterialCardView secondCard,
      View divider,
      MaterialToolbar toolbar,
      MaterialTextView titleText
   ) {
      this.rootView = rootView;
      this.appBar = appBar;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.fourthButton = fourthButton;
      this.fifthButton = fifthButton;
      this.firstCard = firstCard;
      this.secondCard = secondCard;
      this.divider = divider;
      this.toolbar = toolbar;
      this.titleText = titleText;
   }

   /**
    * Returns ConstraintLayout rather than View, so callers reach layout methods without a cast.
    */
   @Override
   public final ConstraintLayout getRoot() {
      return this.rootView;
   }
}
