package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds a card layout's views; a() returns rootView as the layout's root.
 */
public final class CardBinding implements G0.a_2 {
   public final MaterialCardView card;
   public final ConstraintLayout rootView;

   public CardBinding(ConstraintLayout rootView, MaterialCardView card) {
      this.rootView = rootView;
      this.card = card;
   }

   @Override
   public final View a() {
      return this.rootView;
   }
}
