package app.ui.support;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class InsetShapeDrawable extends C2.h_2 {
  public static final int zero;

  public InsetShapeState shapeState;

  static {
    zero = 0;
  }

  public InsetShapeDrawable(C2.g_2 state) {
    super(state);
  }

  @Override
  public final Drawable mutate() {
    shapeState = new InsetShapeState(shapeState);
    return this;
  }

  @Override
  public final void f(Canvas canvas) {
    // Empty insets skip the save and clip and draw the shape whole.
    if (shapeState.insets.isEmpty()) {
      super.f(canvas);
      return;
    }

    // save and restore keep the clip out of later drawing on this canvas. Both branches draw
    // everything except the inset rectangle.
    canvas.save();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      SystemCompat.clipOutRect(canvas, shapeState.insets);
    } else {
      canvas.clipRect(shapeState.insets, Region.Op.DIFFERENCE);
    }

    super.f(canvas);
    canvas.restore();
  }

  /**
   * Updates the rectangle that is cut out of this drawable when it is drawn.
   *
   * @param left the left edge
   * @param top the top edge
   * @param right the right edge
   * @param bottom the bottom edge
   */
  public final void updateBounds(float left, float top, float right, float bottom) {
    RectF insets = shapeState.insets;
    // Invalidates only on an actual change, so repeated identical calls cause no redraw.
    if (left != insets.left
        || top != insets.top
        || right != insets.right
        || bottom != insets.bottom) {
      insets.set(left, top, right, bottom);
      invalidateSelf();
    }
  }
}
