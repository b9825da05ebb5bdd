package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds a card layout's views; getRoot() returns rootView as the layout's root.
 */
public final class CardBinding implements ViewBinding {
   public final MaterialCardView card;
   public final ConstraintLayout rootView;

   public CardBinding(ConstraintLayout rootView, MaterialCardView card) {
      this.rootView = rootView;
      this.card = card;
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
