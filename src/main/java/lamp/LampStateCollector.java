/*
 * A suspend lambda of two arguments whose body calls repeatOnLifecycle with a fresh
 * LampLaunchCoroutine. label records how far the body got: 0 before the call and 1 while it waits.
 * A resume after suspension therefore skips the call and finishes with Unit.
 */
package lamp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.RepeatOnLifecycleKt;

import app.lamp.LampLaunchCoroutine;

import com.ralnezo.torch.ui.activities.LampActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Runs LampLaunchCoroutine, and so the four LampActivity collectors, each time the activity is
 * started, and cancels them each time it stops.
 */
public final class LampStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final LampActivity activity;

    public LampStateCollector(LampActivity lampActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = lampActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LampStateCollector(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // invoke makes a fresh instance through create, so each run starts at label 0 and keeps no
        // state from an earlier run.
        return ((LampStateCollector) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure passed in on resume, such as cancellation of the wait, is rethrown here.
        ResultKt.throwOnFailure(obj);
        // repeatOnLifecycle returns once the activity is destroyed.
        if (this.label == 0) {
            this.label = 1;
            Object result = RepeatOnLifecycleKt.repeatOnLifecycle(this.activity, Lifecycle.State.STARTED,
                    new LampLaunchCoroutine(this.activity, null), this);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                // Returning the suspension marker tells the caller the lambda is paused; it
                // continues later through invokeSuspend.
                return result;
            }
        }
        return Unit.INSTANCE;
    }
}
