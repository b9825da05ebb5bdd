/*
 * A suspend block that, run in a CoroutineScope, starts four child coroutines bound to a
 * LampActivity and returns at once. create makes a fresh instance holding the scope, invoke calls
 * create and then invokeSuspend, and invokeSuspend does the launching.
 */
package app.lamp;

import com.ralnezo.torch.ui.activities.LampActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class LampLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final /* synthetic */ LampActivity activity;

    public LampLaunchCoroutine(LampActivity lampActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = lampActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LampLaunchCoroutine lampLaunchCoroutine = new LampLaunchCoroutine(this.activity, continuation);
        // The scope is stored on the new instance so its invokeSuspend can launch into it. The
        // instance create was called on keeps its own scope.
        lampLaunchCoroutine.scope = (CoroutineScope) obj;
        return lampLaunchCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        LampLaunchCoroutine lampLaunchCoroutine = (LampLaunchCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend runs once, and Unit is returned without waiting for the collectors.
        lampLaunchCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value is a failed Result, before anything is launched.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = this.scope;
        LampActivity lampActivity = this.activity;
        // Each child is launched into the given scope with the default start and no extra context.
        // Each one therefore takes the scope's context and is cancelled when the scope is.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NightLampCollector(lampActivity, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LampColorCollector(lampActivity, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TimerLabelCollector(lampActivity, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScreenModeCollector(lampActivity, null));
        return Unit.INSTANCE;
    }
}
