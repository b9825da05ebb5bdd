/*
 * Per-value action for the single-color fade in FlashlightViewModel2.applyColor. Each color int
 * the animated flow emits is written to the view model's brightness flow.
 */
package app.torch;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FlashlightLevelCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public int level;
    public final FlashlightViewModel2 viewModel;

    public FlashlightLevelCollector(FlashlightViewModel2 viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // A new instance is made for each emitted value and carries that value as an int, so each
        // emission runs with its own value.
        FlashlightLevelCollector collector = new FlashlightLevelCollector(this.viewModel, continuation);
        collector.level = ((Number) value).intValue();
        return collector;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        Continuation continuation = (Continuation) obj2;
        FlashlightLevelCollector collector = (FlashlightLevelCollector) create(intValue, continuation);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so it runs to the end here and its result is ignored in favour
        // of Unit.
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.viewModel.brightness.setValue(new Integer(this.level));
        return Unit.INSTANCE;
    }
}
