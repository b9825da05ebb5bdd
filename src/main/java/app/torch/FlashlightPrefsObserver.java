package app.torch;

import J0.I_2;

import androidx.lifecycle.ViewModelKt;

import coroutines.t_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reacts to one changed preference key. Only a change to the off-timer key while torchEnabled is
 * set starts FlashlightWorkStarter.
 */
public final class FlashlightPrefsObserver extends SuspendLambda implements Function2 {
    public final FlashlightViewModel owner;
    public Object value;

    public FlashlightPrefsObserver(FlashlightViewModel owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object str, Object continuation) {
        // Each call runs on a fresh copy that holds its own key, so calls never share value.
        return ((FlashlightPrefsObserver) c((Continuation) continuation, str)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation c(Continuation continuation, Object obj) {
        FlashlightPrefsObserver observer = new FlashlightPrefsObserver(this.owner, continuation);
        observer.value = obj;
        return observer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        I_2.Y(obj);
        // A key that is not a String throws ClassCastException here.
        if (Intrinsics.areEqual((String) this.value, "flashlight_off_timer_millis") && this.owner.torchEnabled) {
            t_2.n(ViewModelKt.getViewModelScope(this.owner), null, 0, new FlashlightWorkStarter(owner, null), 3);
        }
        return Unit.INSTANCE;
    }
}
