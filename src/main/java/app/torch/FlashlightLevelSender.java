/*
 * Per-value action for the looping multi-color animation in FlashlightViewModel2.applyColor. Every
 * color int the cycle emits is stored into the view model's brightness flow.
 */
package app.torch;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FlashlightLevelSender extends SuspendLambda implements Function2<Object, Object, Object> {
    public int level;
    public final FlashlightViewModel2 viewModel;

    public FlashlightLevelSender(FlashlightViewModel2 viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each emission gets its own instance holding the value as an int, leaving this template
        // untouched.
        FlashlightLevelSender sender = new FlashlightLevelSender(this.viewModel, continuation);
        sender.level = ((Number) value).intValue();
        return sender;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        FlashlightLevelSender sender = (FlashlightLevelSender) create(intValue, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Runs the non-suspending body to completion and returns Unit regardless of its result.
        sender.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.viewModel.brightness.setValue(new Integer(this.level));
        return Unit.INSTANCE;
    }
}
