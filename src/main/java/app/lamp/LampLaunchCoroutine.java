package app.lamp;

import com.ralnezo.torch.ui.activities.LampActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that starts the four LampActivity collectors in the scope it is given.
 */
public final class LampLaunchCoroutine extends P2.f implements Function2 {
    public CoroutineScope scope;
    public final /* synthetic */ LampActivity activity;

    public LampLaunchCoroutine(LampActivity lampActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = lampActivity;
    }

    @Override // P2.f
    public final Continuation c(Continuation continuation, Object obj) {
        LampLaunchCoroutine lampLaunchCoroutine = new LampLaunchCoroutine(this.activity, continuation);
        lampLaunchCoroutine.scope = (CoroutineScope) obj;
        return lampLaunchCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        LampLaunchCoroutine lampLaunchCoroutine = (LampLaunchCoroutine) c((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        // l runs once, and Unit is returned without waiting for the collectors.
        lampLaunchCoroutine.l(unit);
        return unit;
    }

    @Override // P2.f
    public final Object l(Object obj) {
        J0.I_2.Y(obj);
        CoroutineScope coroutineScope = this.scope;
        LampActivity lampActivity = this.activity;
        // All four collectors get the same scope. They are started in this fixed order: night
        // lamp, colour, timer label, screen mode.
        h3.t_2.n(coroutineScope, null, 0, new NightLampCollector(lampActivity, null), 3);
        h3.t_2.n(coroutineScope, null, 0, new LampColorCollector(lampActivity, null), 3);
        h3.t_2.n(coroutineScope, null, 0, new TimerLabelCollector(lampActivity, null), 3);
        h3.t_2.n(coroutineScope, null, 0, new ScreenModeCollector(lampActivity, null), 3);
        return Unit.INSTANCE;
    }
}
