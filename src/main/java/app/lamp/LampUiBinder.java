/*
 * Applies three LampActivity state flows to the screen, one per kind: kind 0 takes the lit flag,
 * kind 1 the lamp colour, any other kind the timer label. Kind 0 stores the flag in animating
 * before anything else, and both the colour branch and the back handler read that field, so the
 * colour shown depends on the last flag emitted. Every branch needs the activity's binding to be
 * initialised, and kind 0 also needs its screenController, or it throws
 * UninitializedPropertyAccessException. getFunctionDelegate names the matching activity method,
 * and both equals and hashCode go through it.
 */
package app.lamp;

import app.binding.ToolbarLayoutBinding;

import app.ui.support.AnimatedColorListener;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.textview.MaterialTextView;
import com.ralnezo.torch.R;

import com.ralnezo.torch.ui.activities.LampActivity;

import kotlin.Function;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.AdaptedFunctionReference;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class LampUiBinder implements FlowCollector, FunctionAdapter {
    public final /* synthetic */ int kind;
    public final /* synthetic */ LampActivity activity;

    public /* synthetic */ LampUiBinder(LampActivity lampActivity, int kind) {
        this.kind = kind;
        this.activity = lampActivity;
    }

    @Override // kotlin.jvm.internal.FunctionAdapter
    public final Function getFunctionDelegate() {
        switch (this.kind) {
            case 0:
                return new AdaptedFunctionReference(2, this.activity, LampActivity.class, "turnOnNightLamp", "turnOnNightLamp(Z)V", 4);
            case 1:
                return new AdaptedFunctionReference(2, this.activity, LampActivity.class, "changeLampColor", "changeLampColor(I)V", 4);
            default:
                return new AdaptedFunctionReference(2, this.activity, LampActivity.class, "updateTimerLabel", "updateTimerLabel(Ljava/lang/String;)V", 4);
        }
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // The flag is saved in animating first, because the colour branch and the insets
                // code below read that field rather than this local value.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                LampActivity lampActivity = this.activity;
                lampActivity.animating = booleanValue;
                // 128 keeps the screen on while the lamp is lit
                if (booleanValue) {
                    // The controller is only checked for initialisation here. The flag change
                    // itself goes to the activity's window.
                    if (lampActivity.screenController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screenController");
                        throw null;
                    }
                    lampActivity.getWindow().addFlags(128);
                } else {
                    if (lampActivity.screenController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("screenController");
                        throw null;
                    }
                    lampActivity.getWindow().clearFlags(128);
                }
                ToolbarLayoutBinding toolbarLayoutBinding = lampActivity.binding;
                if (toolbarLayoutBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                toolbarLayoutBinding.fifthButton.setVisibility(!booleanValue ? View.VISIBLE : View.GONE);
                LampActivity.animateViews(toolbarLayoutBinding.getRoot());
                // 0 is VISIBLE and 8 is GONE. Lit therefore hides appBar and firstCard and shows
                // divider and secondCard, the reverse of unlit.
                toolbarLayoutBinding.appBar.setVisibility(booleanValue ? 8 : 0);
                toolbarLayoutBinding.firstCard.setVisibility(booleanValue ? 8 : 0);
                toolbarLayoutBinding.divider.setVisibility(booleanValue ? 0 : 8);
                toolbarLayoutBinding.secondCard.setVisibility(booleanValue ? 0 : 8);
                if (lampActivity.screenController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screenController");
                    throw null;
                }
                // This re-reads animating, which equals booleanValue set above. Lit hides the
                // system bars and unlit shows them.
                boolean lampOn = lampActivity.animating;
                Window window = lampActivity.getWindow();
                View decorView = window.getDecorView();
                WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
                if (!lampOn) {
                    insetsController.show(WindowInsetsCompat.Type.systemBars());
                    insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_DEFAULT);
                } else {
                    // Hidden bars come back only briefly after a swipe, while shown bars use the
                    // default behaviour.
                    insetsController.hide(WindowInsetsCompat.Type.systemBars());
                    insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                }
                return Unit.INSTANCE;
            case 1:
                int intValue = ((Number) obj).intValue();
                LampActivity lampActivity2 = this.activity;
                ToolbarLayoutBinding toolbarLayoutBinding2 = lampActivity2.binding;
                if (toolbarLayoutBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The lamp colour is painted only while lit and non-zero. Otherwise the root goes
                // back to the theme's surface colour.
                if (!lampActivity2.animating || intValue == 0) {
                    View view = toolbarLayoutBinding2.getRoot();
                    // The surface colour is resolved from the root view's theme attribute each
                    // time this branch runs.
                    int v = MaterialColors.getColor(view, R.attr.colorSurface);
                    FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();
                    Drawable background = view.getBackground();
                    ColorDrawable colorDrawable = background instanceof ColorDrawable ? (ColorDrawable) background : null;
                    // A root without a ColorDrawable background reads as 0, so it differs from any
                    // non-zero surface colour and gets replaced.
                    int color = colorDrawable != null ? colorDrawable.getColor() : 0;
                    // Nothing happens when the root already shows the surface colour, so repeated
                    // emissions do not restart the animation.
                    if (color != v) {
                        // The colour animates over 300 ms only when the root is attached and
                        // shown. A hidden or detached root gets the colour set at once, since an
                        // animation there would not be seen.
                        if (view.isAttachedToWindow() && view.isShown()) {
                            ValueAnimator ofArgb = ValueAnimator.ofArgb(color, v);
                            ofArgb.setDuration(300L);
                            ofArgb.setInterpolator(interpolator);
                            ofArgb.addUpdateListener(new AnimatedColorListener(1, view));
                            ofArgb.start();
                        } else {
                            view.setBackgroundColor(v);
                        }
                    }
                } else {
                    // The lamp colour is set directly, with no animation, unlike the return to the
                    // surface colour.
                    toolbarLayoutBinding2.getRoot().setBackgroundColor(intValue);
                    Object valueOf;
                    // calculateContrast throws for a translucent background such as 0x80FF0000,
                    // and that is caught here. For opaque yellow 0xFFFFFF00, white scores about
                    // 1.07 and black about 19.6, so black is picked.
                    try {
                        // The title picks white (-1) or opaque black (-16777216), whichever gets
                        // the larger contrast against the lamp colour.
                        valueOf = Integer.valueOf(ColorUtils.calculateContrast(Color.WHITE, intValue) > ColorUtils.calculateContrast(Color.BLACK, intValue) ? Color.WHITE : Color.BLACK);
                    } catch (Throwable th) {
                        // The failure is kept as a value, not rethrown.
                        valueOf = ResultKt.createFailure(th);
                    }
                    // A failed contrast check leaves the title in the lamp colour itself.
                    if (!(valueOf instanceof Integer)) {
                        valueOf = Integer.valueOf(intValue);
                    }
                    int intValue2 = ((Number) valueOf).intValue();
                    toolbarLayoutBinding2.titleText.setTextColor(ColorStateList.valueOf(intValue2));
                }
                return Unit.INSTANCE;
            default:
                String str = (String) obj;
                LampActivity lampActivity3 = this.activity;
                ToolbarLayoutBinding toolbarLayoutBinding3 = lampActivity3.binding;
                if (toolbarLayoutBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The text is set first, because the blank check below reads it back from the
                // view.
                toolbarLayoutBinding3.titleText.setText(str);
                ToolbarLayoutBinding toolbarLayoutBinding4 = lampActivity3.binding;
                if (toolbarLayoutBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                MaterialTextView titleText = toolbarLayoutBinding4.titleText;
                // The title is hidden when its text is empty or only whitespace, such as "" or "
                // ", and shown otherwise, so an empty label takes up no space.
                titleText.setVisibility(!StringsKt.isBlank(titleText.getText()) ? View.VISIBLE : View.GONE);
                return Unit.INSTANCE;
        }
    }

    /**
     * Two binders are equal when the other object is also a FlowCollector and FunctionAdapter and
     * the two delegates are equal. All three kinds compare the same way, and binders of different
     * kinds on one activity differ through their method names.
     */
    public final boolean equals(Object obj) {
        switch (this.kind) {
            case 0:
                return ((obj instanceof FlowCollector) && (obj instanceof FunctionAdapter)) ? getFunctionDelegate().equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
            case 1:
                return ((obj instanceof FlowCollector) && (obj instanceof FunctionAdapter)) ? getFunctionDelegate().equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
            default:
                return ((obj instanceof FlowCollector) && (obj instanceof FunctionAdapter)) ? getFunctionDelegate().equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
        }
    }

    /**
     * The hash comes from the delegate, so binders that equals treats as equal get the same hash.
     */
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                return getFunctionDelegate().hashCode();
            case 1:
                return getFunctionDelegate().hashCode();
            default:
                return getFunctionDelegate().hashCode();
        }
    }
}
