/*
 * Reacts to preference keys for a FlashlightViewModel. For each key string it is invoked with, it
 * checks whether that key is the off-timer setting while the torch is enabled. If so, it starts
 * FlashlightWorkStarter in the view model's scope.
 */
package app.torch;

import androidx.lifecycle.ViewModelKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FlashlightPrefsObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FlashlightViewModel owner;
    public Object value;

    public FlashlightPrefsObserver(FlashlightViewModel owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object str, Object continuation) {
        // A fresh instance that holds the key is created for each call and then run.
        return ((FlashlightPrefsObserver) create(str, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FlashlightPrefsObserver observer = new FlashlightPrefsObserver(this.owner, continuation);
        observer.value = obj;
        return observer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Both conditions must hold: any other key, or the same key while torchEnabled is false,
        // does nothing. The new coroutine is launched and not awaited, so this returns at once.
        if (Intrinsics.areEqual((String) this.value, "flashlight_off_timer_millis") && this.owner.torchEnabled) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this.owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FlashlightWorkStarter(owner));
        }
        return Unit.INSTANCE;
    }
}
