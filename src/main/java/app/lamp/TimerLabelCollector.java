/*
 * A coroutine body for the lamp screen: once started with the activity, it collects the view
 * model's timerText flow and hands each value to a LampUiBinder of kind 2 bound to that activity.
 */
package app.lamp;

import com.ralnezo.torch.ui.activities.LampActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Collects the view model's off-timer label into LampUiBinder kind 2.
 */
public final class TimerLabelCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LampActivity activity;

    public TimerLabelCollector(LampActivity lampActivity, Continuation continuation) {
        // Arity 2 matches Function2, whose two arguments are the receiver value and the
        // continuation.
        super(2, continuation);
        this.activity = lampActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets its own instance that keeps only the activity, so no state is shared
        // between runs.
        return new TimerLabelCollector(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((TimerLabelCollector) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /** The state flow never completes, so this returns only once suspended. */
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Returns either collect's result or the suspension marker that means the body paused.
        return this.activity.getViewModel().timerText.collect(new LampUiBinder(this.activity, 2), this);
    }
}
