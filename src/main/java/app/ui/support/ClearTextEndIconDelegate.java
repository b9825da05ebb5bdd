/*
 * End icon delegate for a clear-text button that is shown only while its field holds text and
 * either the field or the icon has focus. createAnimators builds a scale-and-fade-in set and a
 * separate fade-out animator, and it must run before animateVisibility, which dereferences both.
 * Focus changes from the field and from the icon reach one shared listener, while setEditText sets
 * visibility directly without animating.
 */
package app.ui.support;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import S0.RangeUtils;

public final class ClearTextEndIconDelegate extends EndIconDelegate {
  public AnimatorSet animatorSet;
  public EditText editText;
  public ValueAnimator fadeOutAnimator;
  /**
   * Both listeners are built once, and the same focus listener is handed out for the icon and for
   * the edit text.
   */
  public final ActionClickListener clickListener;
  public final FocusListener focusChangeListener;
  public final int fadeInDuration;
  public final int scaleDuration;
  public final TimeInterpolator fadeInInterpolator;
  public final TimeInterpolator scaleInterpolator;

  public ClearTextEndIconDelegate(EndIconHost endIconHost) {
    super(endIconHost);

    this.clickListener = new ActionClickListener(0, this);
    this.focusChangeListener = new FocusListener(this, 0);
    // Durations and interpolators are resolved from the host context at construction and stay
    // fixed for this delegate's life.
    this.fadeInDuration = RangeUtils.getInt(endIconHost.getContext(), 2130969427, 100);
    this.scaleDuration = RangeUtils.getInt(endIconHost.getContext(), 2130969427, 150);
    this.fadeInInterpolator = RangeUtils.getInterpolator(endIconHost.getContext(), 2130969436, h2.a_2.a);
    this.scaleInterpolator = RangeUtils.getInterpolator(endIconHost.getContext(), 2130969434, h2.a_2.d);
  }

  @Override
  public final void initialize() {
    // Animates to the current visibility only when the host has no edit text reference yet;
    // onFocusChanged acts only under the opposite condition.
    if (host.editTextRef != null) {
        return;
    }
    animateVisibility(this.isClearVisible());
  }

  @Override
  public final int getContentDescriptionRes() {
    return 2131886144;
  }

  @Override
  public final int getIconRes() {
    return 2131230976;
  }

  @Override
  public final View.OnFocusChangeListener getOnFocusChangeListener() {
    return this.focusChangeListener;
  }

  @Override
  public final View.OnClickListener getOnClickListener() {
    return this.clickListener;
  }

  @Override
  public final View.OnFocusChangeListener getOnEditTextFocusChangeListener() {
    return this.focusChangeListener;
  }

  @Override
  public final void setEditText(EditText editText) {
    this.editText = editText;
    // Sets the icon's visibility at once from the current text and focus, with no animation.
    endIconLayout.setEndIconVisible(this.isClearVisible());
  }

  @Override
  public final void onFocusChanged(boolean b) {
    if (host.editTextRef == null) {
        return;
    }
    this.animateVisibility(b);
  }

  public final void animateVisibility(boolean visible) {
    // When the icon is already in the requested state the animation is jumped to its end
    final boolean skipAnimation = host.isEndIconChecked() == visible;
    // A fade-in that is already running is left alone, so repeated visible calls don't restart it;
    // the fade-out is cancelled first so the two never run together.
    if (visible && !this.animatorSet.isRunning()) {
      this.fadeOutAnimator.cancel();
      this.animatorSet.start();
      if (skipAnimation) {
        this.animatorSet.end();
      }
    }
    else if (!visible) {
      // Hiding restarts the fade-out on every call, after stopping any fade-in.
      this.animatorSet.cancel();
      this.fadeOutAnimator.start();
      if (skipAnimation) {
        this.fadeOutAnimator.end();
      }
    }
  }

  @Override
  public final void createAnimators() {
    // The icon grows from 80% to full size while its alpha goes from 0 to 1 in parallel, each with
    // its own duration and interpolator.
    ValueAnimator initScale = ValueAnimator.ofFloat(new float[] { 0.8f, 1.0f });
    initScale.setInterpolator(this.scaleInterpolator);
    initScale.setDuration(this.scaleDuration);
    initScale.addUpdateListener(new AnimatorUpdateListener(this, 1));
    ValueAnimator initAlpha = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f });
    initAlpha.setInterpolator(this.fadeInInterpolator);
    initAlpha.setDuration(this.fadeInDuration);
    initAlpha.addUpdateListener(new AnimatorUpdateListener(this, 0));
    this.animatorSet = new AnimatorSet();
    this.animatorSet.playTogether(new Animator[] { (Animator)initScale, (Animator)initAlpha });
    this.animatorSet.addListener((Animator.AnimatorListener)new AnimatorStateListener(this, 0));
    // The fade-out reverses the alpha using the fade-in duration and interpolator, and reuses the
    // same update listener kind as the fade-in alpha.
    this.fadeOutAnimator = ValueAnimator.ofFloat(new float[] { 1.0f, 0.0f });
    this.fadeOutAnimator.setInterpolator(this.fadeInInterpolator);
    this.fadeOutAnimator.setDuration(this.fadeInDuration);
    this.fadeOutAnimator.addUpdateListener(new AnimatorUpdateListener(this, 0));
    this.fadeOutAnimator.addListener((Animator.AnimatorListener)new AnimatorStateListener(this, 1));
  }

  public final boolean isClearVisible() {
    // False when no edit text is set. Example: a focused field holding "ab" gives true; the same
    // field emptied gives false even while focused.
    return this.editText != null && (this.editText.hasFocus() || this.endIconView.hasFocus()) && this.editText.getText().length() > 0;
  }

  @Override
  public final void postStateUpdate() {
    // With no edit text set, nothing is posted.
    View view = this.editText;
    if (view != null) {
        view.post(new D2.StateRunnable(2, this));
        return;
    }
  }
}
