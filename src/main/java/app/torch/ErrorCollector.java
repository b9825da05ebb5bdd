/*
 * Serves as the completion action of the off-timer flow in FlashlightViewModel2 and switches the
 * light off when that flow ends normally.
 */
package app.torch;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ErrorCollector extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Throwable error;
    public final FlashlightViewModel2 viewModel;

    public ErrorCollector(FlashlightViewModel2 viewModel, Continuation continuation) {
        super(3, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        Throwable th = (Throwable) obj2;
        // Each invocation gets a fresh instance that holds the completion cause, leaving this
        // template instance unchanged.
        ErrorCollector collector = new ErrorCollector(this.viewModel, (Continuation) obj3);
        collector.error = th;
        return collector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // the timer ran out without an error
        if (this.error == null) {
            this.viewModel.turnOff();
        }
        return Unit.INSTANCE;
    }
}
