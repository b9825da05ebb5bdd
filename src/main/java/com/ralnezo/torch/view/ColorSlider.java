/*
 * Horizontal slider that picks a color from a gradient built out of a palette loaded from an array
 * resource. Dragging moves a thumb position clamped to the track. colorAt maps that position to a
 * color interpolated between neighbouring palette entries; the thumb is painted with it and the
 * registered ColorChangeListener receives it. setColor works the other way, snapping the thumb to
 * the palette entry nearest a requested color by a weighted HSV distance, and waits for layout
 * while the width is zero. The shader, the track ends and every position depend on the current
 * width, so the shader is rebuilt on size change and the other methods read getWidth when they are
 * called.
 */
package com.ralnezo.torch.view;

import app.ui.support.AnimatedColorListener;

import androidx.core.view.ViewKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

import kotlin.ranges.RangesKt;

import kotlin.jvm.internal.ArrayIteratorsKt;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.DecelerateInterpolator;

import com.ralnezo.torch.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import callbacks.ColorChangeListener;

import kotlin.math.MathKt;

public final class ColorSlider extends View {

  public static final int defaultValue = 0;
  /**
   * Palette read by the shader, by colorAt's interpolation, by setColor's nearest-entry search and
   * by getColor before layout.
   */
  public int[] colors = new int[0];
  public final float minHeight;
  public final float maxHeight;
  public final float borderWidth;
  public final float cornerRadius;
  public final float barHeight;
  public final float thumbWidth;
  public final float thumbHeight;
  /**
   * Thumb scale while touched; onMeasure also uses it so the enlarged thumb fits the view height.
   */
  public final float pressedScale;
  /**
   * Padding on each side of the track; the thumb center is kept between trackStart and width −
   * trackEnd.
   */
  public final float trackStart;
  public final float trackEnd;
  public final RectF trackRect;
  public final Paint trackPaint;
  public final Paint thumbPaint;
  public final RectF thumbRect;
  public final Paint borderPaint;
  public final RectF borderRect;
  /**
   * Thumb scale read by onDraw; touch down and move set it to pressedScale, and release starts an
   * animation from its current value toward 1.
   */
  public float scale;

  /**
   * Scratch buffers overwritten by every colorDistance call.
   */
  public final float[] hsvA;
  public final float[] hsvB;

  /**
   * The ColorChangeListener which would be notified by this ColorSlider
   * when the user selects a color
   */
  public ColorChangeListener colorChangeListener;

  /**
   * Thumb center x in pixels; it stays 24 until the first setThumbX call clamps it into the track.
   */
  public float thumbPosition;
  /**
   * Width the current shader was built for; 0 means no shader has been built yet.
   */
  public int lastWidth;

  public ColorSlider(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    this.minHeight = this.dpToPx(8);
    this.maxHeight = this.dpToPx(48);
    this.trackRect = new RectF();
    this.trackPaint = new Paint(1);
    this.thumbPaint = new Paint(1);
    this.thumbRect = new RectF();
    this.borderPaint = new Paint(1);
    this.borderRect = new RectF();
    this.pressedScale = 1.24F;
    this.scale = 1.0F;
    this.hsvA = new float[3];
    this.hsvB = new float[3];
    this.thumbPosition = 24.0F;

    TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ColorSlider, 0, 0);
    // Attribute index 1 names the palette array resource, falling back to the default array when
    // it is absent.
    int i = typedArray.getResourceId(1, R.array.color_slider_default_value);

    int[] colors;
    // In the layout editor the array is read as strings and parsed with Color.parseColor; at
    // runtime it is read as a typed array of colors, with a fallback for entries that do not
    // resolve.
    if (this.isInEditMode()) {
      String[] colorStrings = this.getContext().getResources().getStringArray(i);

      ArrayList<Integer> destination = new ArrayList<>(colorStrings.length);
      for (String colorString : colorStrings) {
        destination.add(Color.parseColor(colorString));
      }

      colors = CollectionsKt.toIntArray(destination);
    } else {
      TypedArray typedArray2 = this.getContext().getResources().obtainTypedArray(i);
      int arrayLen = typedArray2.length();
      colors = new int[arrayLen];

      for (int index2 = 0; index2 < arrayLen; index2++) {
        colors[index2] = typedArray2.getColor(index2, -16777216);
      }

      typedArray2.recycle();
    }

    this.colors = colors;
    this.borderWidth = typedArray.getDimension(4, this.dpToPx(1));

    this.borderPaint.setColor(typedArray.getColor(3, -16777216));

    this.cornerRadius = typedArray.getDimension(2, this.dpToPx(8));

    // Bar height is kept between 8 and 48 dp, defaulting to 12 dp.
    this.barHeight = RangesKt.coerceIn(typedArray.getDimension(R.styleable.ColorSlider_barHeight, this.dpToPx(12)), this.minHeight, this.maxHeight);
    // The thumb is 2.4 times the bar height and a seventh as wide, so a 12 dp bar gives a thumb
    // 28.8 dp tall and about 4.1 dp wide.
    this.thumbHeight = this.barHeight * 2.4F;
    this.thumbWidth = this.thumbHeight / 7.0F;
    // Leaves room on both sides so the thumb and its border are never clipped
    this.trackStart = this.trackEnd = this.thumbWidth + this.borderWidth + this.dpToPx(6);

    this.requestLayout();
    // Does nothing here because the width is still 0; onSizeChanged builds the shader once the
    // view has a size.
    this.updateGradient();
    typedArray.recycle();
  }

  public final float dpToPx(int dp) {
    // At density 2, 8 dp becomes 16 px.
    return dp * this.getResources().getDisplayMetrics().density;
  }

  private final float getThumbX() {
    return this.thumbPosition;
  }

  private final void setThumbX(float value) {
    float oldPosition = this.thumbPosition;
    // Positions outside the track land on its nearer end; if the clamped value equals the old one,
    // the color update and redraw are skipped.
    this.thumbPosition = RangesKt.coerceIn(value, this.trackStart, this.getWidth() - this.trackEnd);
    if (oldPosition == this.thumbPosition) {
      return;
    }
    // thumbPaint's color is assigned only here, so the thumb shows the interpolated color at its
    // position.
    this.thumbPaint.setColor(this.colorAt(this.getWidth(), this.thumbPosition));
    this.invalidate();
  }

  // Weighted HSV distance; hue wraps around at 360 degrees
  public final int colorDistance(int a, int b) {
    Color.colorToHSV(a, this.hsvA);
    Color.colorToHSV(b, this.hsvB);
    float hueDistance = Math.abs(this.hsvA[0] - this.hsvB[0]);
    // Hues 350 and 10 differ by 340 directly but by 20 around the circle, which the weighting
    // below turns into 60.
    hueDistance = Math.min(hueDistance, 360.0F - hueDistance);

    float saturationDistance = Math.abs(this.hsvA[1] - this.hsvB[1]) * 100;
    float valueDistance = Math.abs(this.hsvA[2] - this.hsvB[2]) * 100;
    // Each degree of hue counts three times; saturation and value differences count per percentage
    // point.
    return (int) (valueDistance + (saturationDistance + hueDistance * 3));
  }

  // Interpolates between the two palette colors around the given x position
  public final int colorAt(int width, float xPosition) {
    // Fraction of the track covered by xPosition, limited to 0–1.
    float progress =
        RangesKt.coerceIn((xPosition - this.trackStart) / (width - this.trackStart - this.trackEnd), 0.0F, 1.0F);
    // With three colors, progress 0.75 gives index 1.5, mixing colors[1] and colors[2] half and
    // half; progress 1 gives index 2, where colors[3] does not exist, so b falls back to a.
    float progressIndex = progress * (this.colors.length - 1);
    int progressIndexFloor = (int) progressIndex;
    float progressIndexRemainder = progressIndex - progressIndexFloor;
    // At least one palette color is required; with an empty array this index throws.
    int a = this.colors[progressIndexFloor];
    int b;
    if (progressIndexFloor + 1 >= 0 && progressIndexFloor + 1 < this.colors.length) {
      b = this.colors[progressIndexFloor + 1];
    } else {
      b = a;
    }

    int channel = Color.alpha(a);

    // Each ARGB channel is mixed linearly and rounded; red values 0 and 200 at remainder 0.25 give
    // 50.
    int alpha = MathKt.roundToInt((Color.alpha(b) - channel) * progressIndexRemainder + channel);

    channel = Color.red(a);

    int red = MathKt.roundToInt((Color.red(b) - channel) * progressIndexRemainder + channel);

    channel = Color.green(a);

    int green = MathKt.roundToInt((Color.green(b) - channel) * progressIndexRemainder + channel);

    channel = Color.blue(a);

    return Color.argb(alpha, red, green, MathKt.roundToInt((Color.blue(b) - channel) * progressIndexRemainder + channel));
  }

  /**
   * Skipped before layout. The shader is rebuilt only when the width changes and spans the whole
   * track, as colorAt reads it.
   */
  public final void updateGradient() {
    if (this.getWidth() <= 0) {
      return;
    }

    if (this.getWidth() != this.lastWidth) {
      this.lastWidth = this.getWidth();

      // A null positions array spreads the colors evenly between the track ends, the same mapping
      // colorAt uses, so the drawn gradient matches the reported color; CLAMP repeats the end
      // colors beyond them.
      LinearGradient gradient = new LinearGradient(
          this.trackStart,
          0.0F,
          (this.getWidth() - this.trackEnd),
          0.0F,
          this.colors,
          null,
          android.graphics.Shader.TileMode.CLAMP
      );
      this.trackPaint.setShader(gradient);
    }
  }

  @Override
  public final boolean performClick() {
    super.performClick();
    // Always reports the click as handled.
    return true;
  }

  public final int getColor() {
    // Before layout there is no position-to-color mapping, so the first palette color is returned,
    // and an empty palette throws.
    if (this.getWidth() <= 0) {
      if (this.colors.length == 0) {
        throw new NoSuchElementException("Array is empty.");
      }

      return this.colors[0];
    } else {
      float thumbPos = this.getThumbX();
      return this.colorAt(this.getWidth(), thumbPos);
    }
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    float startX = this.trackStart;
    float endX = this.getWidth() - this.trackEnd;

    // The track is barHeight tall and vertically centered.
    float top = this.getHeight() / 2.0F - this.barHeight / 2.0F;

    float bottom = this.barHeight / 2.0F + this.getHeight() / 2.0F;
    this.trackRect.set(startX, top, endX, bottom);
    canvas.drawRoundRect(
        this.trackRect, this.cornerRadius, this.cornerRadius, this.trackPaint);

    float thumbX = this.getThumbX();
    // Clamped again because the width may have changed since thumbPosition was last set.
    thumbX = RangesKt.coerceIn(thumbX, startX, endX);
    // While pressed, the thumb grows by scale around its center.
    float thumbWidth = this.thumbWidth * this.scale;
    float thumbHeight = this.thumbHeight * this.scale;
    float thumbY = this.getHeight() / 2.0F;

    this.thumbRect.set(thumbX - (thumbWidth / 2.0F),
        thumbY - (thumbHeight / 2.0F),
        thumbX + (thumbWidth / 2.0F),
        thumbY + (thumbHeight / 2.0F));

    // The border is the thumb grown by borderWidth on every side; it is drawn first so the thumb
    // covers all but a ring of it.
    this.borderRect.set(this.thumbRect.left
            - this.borderWidth,
        this.thumbRect.top - this.borderWidth,
        this.thumbRect.right + this.borderWidth,
        this.thumbRect.bottom + this.borderWidth);

    // Both shapes use half the unscaled thumb height as their corner radius.
    canvas.drawRoundRect(
        this.borderRect,
        this.thumbHeight / 2.0F,
        this.thumbHeight / 2.0F,
        this.borderPaint);

    canvas.drawRoundRect(
        this.thumbRect,
        this.thumbHeight / 2.0F,
        this.thumbHeight / 2.0F,
        this.thumbPaint);
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The width is taken from the spec whatever its mode.
    int width = MeasureSpec.getSize(widthMeasureSpec);
    float h = this.thumbHeight + this.borderWidth;
    // The height leaves room for the thumb at pressed scale and is at least 48 dp: the default
    // 28.8 + 1 = 29.8 dp × 1.24 ≈ 37 dp, so 48 dp is used.
    h *= this.pressedScale;
    float minTouchHeight = this.dpToPx(48);

    if (h < minTouchHeight) {
      h = minTouchHeight;
    }

    this.setMeasuredDimension(width, MathKt.roundToInt(h));
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // updateGradient compares the new width with lastWidth and rebuilds the shader only when it
    // differs.
    this.updateGradient();
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // Disabled views and null events are not consumed.
    boolean isEnabledAndEventNotNull = this.isEnabled() && event != null;
    if (!isEnabledAndEventNotNull) {
      return false;
    } else {
      // The touch x is clamped into the track so it compares directly with the thumb position.
      float clampedDistance = RangesKt.coerceIn(event.getX(), this.trackStart,
          this.getWidth() - this.trackEnd);
      int actionMasked = event.getActionMasked();

      // Actions other than down, move, up and cancel are consumed without effect.
      if (actionMasked != MotionEvent.ACTION_DOWN && actionMasked != MotionEvent.ACTION_MOVE) {
        if (actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_CANCEL) {
          return true;
        }
        // Shrinks the thumb back to its normal size once the touch ends
        ValueAnimator animator = ValueAnimator.ofFloat(this.scale, 1.0F);
        animator.setDuration(160L);
        animator.setInterpolator(new DecelerateInterpolator());
        AnimatedColorListener listener = new AnimatedColorListener(3, this);
        animator.addUpdateListener(listener);
        animator.start();
        // Runs on cancel as well as on up.
        super.performClick();
        return true;
      }

      // Stops a scrolling parent from taking over the drag.
      this.getParent().requestDisallowInterceptTouchEvent(true);

      this.scale = this.pressedScale;
      boolean firstTouch = event.getActionMasked() == MotionEvent.ACTION_DOWN;

      // The distance is measured before the thumb moves; after the first touch, moves of 1.5 px or
      // less are ignored and the listener is not notified.
      float distance = Math.abs(clampedDistance - this.getThumbX());
      if (firstTouch || distance > 1.5F) {
        this.setThumbX(clampedDistance);
        this.postInvalidateOnAnimation();
        ColorChangeListener listener = this.colorChangeListener;
        if (listener != null) {
          listener.onColorChanged(this.getColor());
        }

        // Accessibility selection events are sent only for jumps of more than 3 px.
        if (distance > 3.0F) {
          this.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        }
      }

      return true;
    }
  }

  public final void setOnColorChangeListener(ColorChangeListener colorChangeListener) {
    this.colorChangeListener = colorChangeListener;
  }

  // Moves the thumb to the palette entry closest to the given color
  public final void setColor(int color) {
    // Thumb positions depend on the width, so before layout the request waits for the layout.
    if (this.getWidth() == 0) {
      ViewKt.doOnLayout(this, view -> {
        this.setColor(color);
        return Unit.INSTANCE;
      });
      return;
    }

    int[] colors = this.colors;
    Iterator iterator = ArrayIteratorsKt.iterator(colors);
    IndexedValue ret = null;

    // Linear scan for the smallest colorDistance; the strict comparison keeps the earliest entry
    // on ties.
    if (iterator.hasNext()) {
      int index = 1;
      ret = new IndexedValue(0, iterator.next());
      if (iterator.hasNext()) {
        int minDistance = this.colorDistance(((Number) ret.getValue()).intValue(), color);
        while (true) {
          int nextIndex = index + 1;
          // The index turns negative only after int overflow.
          if (index < 0) {
            CollectionsKt.throwIndexOverflow();
          }
          IndexedValue candidate = new IndexedValue(index, iterator.next());
          int distance = this.colorDistance(((Number) candidate.getValue()).intValue(), color);
          if (minDistance > distance) {
            minDistance = distance;
            ret = candidate;
          }
          if (!iterator.hasNext()) {
            break;
          }
          index = nextIndex;
        }
      }
    }

    // The entry index maps linearly onto the track, so with five colors index 2 gives 0.5, the
    // track middle; with an empty palette ret stays null and the thumb goes to trackStart.
    float position = (float) (ret != null ? ret.getIndex() : 0) / (colors.length - 1);
    this.setThumbX((this.getWidth() - this.trackStart - this.trackEnd) * position + this.trackStart);
  }
}
