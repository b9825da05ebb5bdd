/*
 * A coroutine body for the lamp screen: once started with the activity, it collects the view
 * model's brightness flow and passes each value to a LampUiBinder of kind 1 bound to that
 * activity.
 */
package app.lamp;

import com.ralnezo.torch.ui.activities.LampActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Collects the view model's lamp colour into LampUiBinder kind 1.
 */
public final class LampColorCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LampActivity activity;

    public LampColorCollector(LampActivity lampActivity, Continuation continuation) {
        // Arity 2 matches Function2: the receiver value and the continuation.
        super(2, continuation);
        this.activity = lampActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start builds a fresh instance for the given continuation that holds only the
        // activity, so nothing carries over from an earlier run.
        return new LampColorCollector(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LampColorCollector) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /** The state flow never completes, so this returns only once suspended. */
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Returns the collect result or the suspension marker that tells the caller the body
        // paused.
        return this.activity.getViewModel().brightness.collect(new LampUiBinder(this.activity, 1), this);
    }
}
