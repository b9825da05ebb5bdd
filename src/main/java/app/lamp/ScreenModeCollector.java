/*
 * A coroutine body for the lamp screen: once started, it collects the view model's selectedColor
 * flow with collectLatest and hands each value to a LampNightToggle that forwards it to the
 * activity's applyBrightness method.
 */
package app.lamp;

import com.ralnezo.torch.ui.activities.LampActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowKt;

/**
 * Collects the view model's brightness state into LampNightToggle, which applies it to the window.
 */
public final class ScreenModeCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LampActivity activity;

    public ScreenModeCollector(LampActivity lampActivity, Continuation continuation) {
        // Arity 2 matches Function2: the receiver value and the continuation.
        super(2, continuation);
        this.activity = lampActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScreenModeCollector(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance for the continuation and runs its body at once; the receiver
        // value is not used.
        return ((ScreenModeCollector) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /** The state flow never completes, so this returns only once suspended. */
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The toggle is given the activity, the class that owns the target method, its name and
        // its JVM signature, which takes a BrightnessState and returns void.
        LampNightToggle toggle = new LampNightToggle(this.activity, LampActivity.class, "applyBrightness",
                "applyBrightness(Lapp/sensors/BrightnessState;)V");
        // collectLatest cancels the handling of a value still in progress when a newer one
        // arrives, so only the latest value is fully applied.
        return FlowKt.collectLatest(this.activity.getViewModel().selectedColor, toggle, this);
    }
}
