package app.lamp;

import S.s0_2;
import S.t0_2;
import S.u0_2;
import S.w0_2;
import S.x0_2;

import app.binding.ToolbarLayoutBinding;

import app.ui.support.AnimatedColorListener;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.ralnezo.torch.ui.activities.LampActivity;

import kotlin.Function;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowCollector;

import o.a0_2;

/**
 * Collects three LampActivity flows, chosen by kind: 0 is night lamp on/off, 1 is lamp colour, any
 * other value is the timer label text. One activity can own several binders, so kind must match
 * the flow it collects.
 */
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
                return new X2.a_2(this.activity, LampActivity.class, "turnOnNightLamp", "turnOnNightLamp(Z)V");
            case 1:
                return new X2.a_2(this.activity, LampActivity.class, "changeLampColor", "changeLampColor(I)V");
            default:
                return new X2.a_2(this.activity, LampActivity.class, "updateTimerLabel", "updateTimerLabel(Ljava/lang/String;)V");
        }
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                LampActivity lampActivity = this.activity;
                // animating is stored before anything else because the back callback and the
                // colour branch both read it.
                lampActivity.animating = booleanValue;
                // 128 keeps the screen on while the lamp is lit
                if (booleanValue) {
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
                    // Clearing the flag lets the screen time out normally once the lamp is off.
                    lampActivity.getWindow().clearFlags(128);
                }
                ToolbarLayoutBinding toolbarLayoutBinding = lampActivity.binding;
                if (toolbarLayoutBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                q3.b_2.a0(toolbarLayoutBinding.fifthButton, !booleanValue);
                LampActivity.animateViews(toolbarLayoutBinding.root);
                // 8 is View.GONE and 0 is View.VISIBLE. A lit lamp hides the app bar and first
                // card and shows the divider and second card; off reverses all four.
                toolbarLayoutBinding.appBar.setVisibility(booleanValue ? 8 : 0);
                toolbarLayoutBinding.firstCard.setVisibility(booleanValue ? 8 : 0);
                toolbarLayoutBinding.divider.setVisibility(booleanValue ? 0 : 8);
                toolbarLayoutBinding.secondCard.setVisibility(booleanValue ? 0 : 8);
                if (lampActivity.screenController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screenController");
                    throw null;
                }
                // This reads the field set above, so lampOn always equals booleanValue.
                boolean lampOn = lampActivity.animating;
                Window window = lampActivity.getWindow();
                View decorView = window.getDecorView();
                I0.k_2 viewController = new I0.k_2(decorView);
                int sdkInt = Build.VERSION.SDK_INT;
                // pick the system bar controller matching the API level
                S0.f insetsController;
                if (sdkInt >= 35) {
                    insetsController = new x0_2(window, viewController);
                } else if (sdkInt >= 30) {
                    insetsController = new w0_2(window, viewController);
                } else if (sdkInt >= 26) {
                    insetsController = new u0_2(window, viewController);
                } else if (sdkInt >= 23) {
                    insetsController = new t0_2(window, viewController);
                } else {
                    insetsController = new s0_2(window, viewController);
                }
                if (!lampOn) {
                    insetsController.f0(519);
                    insetsController.c0(1);
                } else {
                    insetsController.E();
                    insetsController.c0(2);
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
                // back to the colour S0.f.v gives for the view.
                if (!lampActivity2.animating || intValue == 0) {
                    View view = toolbarLayoutBinding2.root;
                    int v = S0.f.v(view, 2130968878);
                    e0.a_2 interpolator = new e0.a_2(1);
                    Drawable background = view.getBackground();
                    ColorDrawable colorDrawable = background instanceof ColorDrawable ? (ColorDrawable) background : null;
                    // A background that is not a ColorDrawable counts as 0, so it is always
                    // replaced unless the target is also 0.
                    int color = colorDrawable != null ? colorDrawable.getColor() : 0;
                    if (color != v) {
                        // Only a visible, attached view is animated, over 300 ms. A hidden or
                        // detached view gets the colour at once, so it is never left stale.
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
                    toolbarLayoutBinding2.root.setBackgroundColor(intValue);
                    Object valueOf;
                    try {
                        // The title picks white (-1) or opaque black (-16777216), whichever gets
                        // the larger J.a_2.c value against the lamp colour.
                        valueOf = Integer.valueOf(J.a_2.c(-1, intValue) > J.a_2.c(-16777216, intValue) ? -1 : -16777216);
                    } catch (Throwable th) {
                        // A throw from the choice is caught here so it never escapes emit. The
                        // check below can then fall back to the lamp colour.
                        valueOf = J0.I_2.i(th);
                    }
                    if (K2.g_2.a(valueOf) != null) {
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
                // Each label emitted replaces the title text. An empty string is passed through as
                // it is.
                toolbarLayoutBinding3.titleText.setText(str);
                ToolbarLayoutBinding toolbarLayoutBinding4 = lampActivity3.binding;
                if (toolbarLayoutBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                a0_2 titleText = toolbarLayoutBinding4.titleText;
                q3.b_2.a0(titleText, !f3.i.w0(titleText.getText()));
                return Unit.INSTANCE;
        }
    }

    /**
     * Every kind compares by delegate, so a binder only equals another FlowCollector that is also
     * a FunctionAdapter.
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
