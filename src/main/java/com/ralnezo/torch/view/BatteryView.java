/*
 * Draws a battery outline with a cap, filled from the bottom in proportion to a 0–100 level or
 * showing a charging icon instead. onMeasure fixes the height at 1.6 times the width and computes
 * the stroke width and every rectangle. onDraw only reads those rectangles, apart from moving
 * levelRect.top, so drawing relies on a measure pass having run first. setLevel clamps the level
 * and picks the fill color from four thresholds, and setCharging switches between fill and icon;
 * both redraw only on a real change. Level and charging can come from XML attributes at
 * construction.
 */
package com.ralnezo.torch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import com.ralnezo.torch.R;

public final class BatteryView extends View {

  /**
   * Cap rectangle at the top center, set in onMeasure and used as the bounds of background.
   */
  public final Rect bounds;
  public float cornerRadius;
  /**
   * Draws the cap; it is created with fillColor's value at that point, which is colorFull, and is
   * never recolored, so only the body fill follows the level.
   */
  public final PaintDrawable background;
  // Width of the battery cap, in percent of the view width
  public final int capWidthPercent;
  // Height of the battery cap, in percent of the view height
  public final int capHeightPercent;
  public final RectF outlineRect;
  public final Paint outlinePaint;
  // Outline stroke width, in percent of the view width
  public final int strokeWidthPercent;
  /**
   * onMeasure sets this to 10% of the width; 5 applies only until the first measure.
   */
  public float strokeWidth;
  public final RectF levelRect;
  public final Paint levelPaint;
  /**
   * Top edge of the fillable interior, below the cap and inside the stroke; onDraw places
   * levelRect.top between this and levelRect.bottom.
   */
  public float fillTop;
  /**
   * Stays within 0–100 once set through setLevel; the initial 55 matches the initial colorFull
   * fill.
   */
  public int level;
  public boolean charging;
  public final Drawable chargeIcon;
  public final RectF iconRect;
  public final Rect iconBounds;
  public final int colorCritical;
  public final int colorLow;
  public final int colorMedium;
  public final int colorFull;
  public int fillColor;

  public BatteryView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet, 0);
    this.colorCritical = ContextCompat.getColor(context, R.color.battery_critical);
    this.colorLow = ContextCompat.getColor(context, R.color.battery_low);
    this.colorMedium = ContextCompat.getColor(context, R.color.battery_medium);
    this.colorFull = ContextCompat.getColor(context, R.color.battery_full);
    this.fillColor = this.colorFull;
    this.bounds = new Rect();
    PaintDrawable paintDrawable = new PaintDrawable(this.fillColor);
    this.background = paintDrawable;
    this.capWidthPercent = 56;
    this.capHeightPercent = 9;
    this.outlineRect = new RectF();
    Paint paintObj = new Paint(1);
    paintObj.setColor(this.colorFull);
    paintObj.setStyle(android.graphics.Paint.Style.STROKE);
    this.outlinePaint = paintObj;
    this.strokeWidthPercent = 10;
    this.strokeWidth = 5.0F;
    this.levelRect = new RectF();
    this.levelPaint = new Paint(1);
    this.level = 55;
    this.iconRect = new RectF();
    this.iconBounds = new Rect();

    TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BatteryView, 0, 0);
    // setLevel runs before chargeIcon is assigned; neither setter reads the icon.
    setLevel(typedArray.getInt(1, this.level));
    setCharging(typedArray.getBoolean(0, this.charging));

    Drawable iconDrawable = context.getDrawable(R.drawable.ic_vector_battery_charging);
    if (iconDrawable != null) {
      iconDrawable.setTint(this.colorFull);
    }
    this.chargeIcon = iconDrawable;

    // The color is derived again from the final level whether or not setLevel changed it; level
    // 30, for example, gives colorLow because it is not above 35 but is above 20.
    int i = this.level;
    this.fillColor = i > 50
        ? this.colorFull
        : i > 35 ? this.colorMedium : i > 20 ? this.colorLow : this.colorCritical;

    typedArray.recycle();
  }

  public final int getLevel() {
    return this.level;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    PaintDrawable background = this.background;
    background.setBounds(this.bounds);

    // Only the top corners of the cap are rounded
    float f = this.cornerRadius;
    // setCornerRadii takes x/y pairs in the order top-left, top-right, bottom-right, bottom-left,
    // so the first four values round the top corners.
    background.setCornerRadii(new float[]{
        f, f,
        f, f,
        0.0F,
        0.0F,
        0.0F,
        0.0F,
    });
    background.draw(canvas);

    Paint outlinePaint = this.outlinePaint;
    outlinePaint.setStrokeWidth(this.strokeWidth);
    // The outline uses the cap's radius and is inset by half the stroke in onMeasure, so the whole
    // stroke stays inside the view.
    canvas.drawRoundRect(this.outlineRect, this.cornerRadius, this.cornerRadius, outlinePaint);

    // While charging, no level fill is drawn; only the icon appears in the body.
    if (this.charging) {
      if (this.chargeIcon != null) {
        RectF rectF = this.iconRect;
        Drawable chargeIcon = this.chargeIcon;

        // Drawable bounds are integers, so the float rectangle from onMeasure is rounded into the
        // reused iconBounds.
        int left = MathKt.roundToInt(rectF.left);
        int top = MathKt.roundToInt(rectF.top);
        int right = MathKt.roundToInt(rectF.right);
        int bottom = MathKt.roundToInt(rectF.bottom);
        Rect rect = this.iconBounds;
        rect.set(left, top, right, bottom);
        chargeIcon.setBounds(rect);
        chargeIcon.draw(canvas);
      }
    } else {
      int levelVal = this.level;
      Paint levelPaint = this.levelPaint;
      levelPaint.setColor(this.fillColor);

      // The fill grows upwards from the bottom in proportion to the level
      RectF rect = this.levelRect;
      // With width 100, fillTop is 24 and bottom is 150; level 55 gives top = 126 × 0.45 + 24 =
      // 80.7, level 0 gives top = bottom (no fill), and level 100 gives top = fillTop.
      rect.top = (rect.bottom - this.fillTop) * ((100 - levelVal) * 0.01F) + this.fillTop;

      canvas.drawRect(rect, levelPaint);
    }
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    float f = width;
    // Fixed 1.6 aspect ratio; the height spec is not consulted.
    int height = MathKt.roundToInt(1.6F * f);

    this.setMeasuredDimension(width, height);
    // Stroke width and corner radius are both 10% of the width, so width 100 gives 10.
    this.strokeWidth = this.cornerRadius = this.strokeWidthPercent * width / 100.0F;

    // Horizontal inset of the cap on each side: (100 − 56) / 2 = 22% of the width, so width 100
    // gives a cap spanning 22 to 78.
    int size = MathKt.roundToInt((100 - this.capWidthPercent) * width / 2.0F / 100);

    // Cap height is 9% of the view height; height 160 gives round(14.4) = 14, which is also where
    // the body starts.
    int offsetHeight = MathKt.roundToInt(this.capHeightPercent * height / 100.0F);

    this.bounds.set(size, 0, width - size, offsetHeight);

    // A stroke is centered on its path, so the outline is inset by half a stroke; width 100 gives
    // (5, 19, 95, 155).
    this.outlineRect.set(
        this.strokeWidth / 2,
        offsetHeight + (this.strokeWidth / 2),
        f - this.strokeWidth / 2,
        height - this.strokeWidth / 2
    );

    this.fillTop = offsetHeight + this.strokeWidth;
    // The fill sits inside the stroke: width 100 gives (10, 24, 90, 150), and onDraw later
    // overwrites only its top.
    this.levelRect.set(
        this.strokeWidth,
        this.fillTop,
        (f - this.strokeWidth),
        (height - this.strokeWidth)
    );

    float iconTop = offsetHeight + this.strokeWidth;

    // Centers a square icon vertically inside the body of the battery
    float iconOffset = (height - this.strokeWidth - iconTop - (f - 2 * this.strokeWidth)) / 2.0F;

    // Width 100 gives a body interior 160 − 10 − 24 = 126 tall and an icon side of 100 − 20 = 80,
    // so the offset is 23 and iconRect is (10, 47, 90, 127).
    this.iconRect.set(
        this.strokeWidth,
        iconTop + iconOffset,
        (f - this.strokeWidth),
        (height - this.strokeWidth - iconOffset)
    );
  }

  public final void setCharging(boolean charging) {
    if (this.charging != charging) {
      this.charging = charging;
      invalidate();
    }
  }

  public final void setLevel(int level) {
    // Out-of-range values are clamped, so 150 becomes 100 and −5 becomes 0; an unchanged level
    // skips the recoloring and the redraw.
    int newLevel = RangesKt.coerceIn(level, 0, 100);
    if (this.level != newLevel) {
      this.level = newLevel;
      // Above 50 uses the full color, 36–50 medium, 21–35 low and 0–20 critical.
      this.fillColor = newLevel > 50
          ? this.colorFull
          : (newLevel > 35 ? this.colorMedium : (newLevel > 20 ? this.colorLow : this.colorCritical));
      invalidate();
    }
  }
}
