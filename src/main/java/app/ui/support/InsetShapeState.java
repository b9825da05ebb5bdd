/*
 * Drawable constant state that carries a rectangle of insets alongside the shape state;
 * newDrawable creates an InsetShapeDrawable bound to this very state.
 */
package app.ui.support;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class InsetShapeState extends C2.g_2 {
  public final RectF insets;

  public InsetShapeState(C2.m_2 shapeModel, RectF insets) {
    super(shapeModel);
    this.insets = insets;
  }

  public InsetShapeState(InsetShapeState insetShapeState) {
    super(insetShapeState);
    // The copy shares the same RectF object, so changing the insets through one changes them for
    // both.
    this.insets = insetShapeState.insets;
  }

  @Override
  public final Drawable newDrawable() {
    final InsetShapeDrawable insetShapeDrawable = new InsetShapeDrawable(this);
    insetShapeDrawable.shapeState = this;
    insetShapeDrawable.invalidateSelf();
    return insetShapeDrawable;
  }
}
