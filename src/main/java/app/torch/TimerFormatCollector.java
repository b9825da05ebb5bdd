package app.torch;

import J0.I_2;

import java.util.Arrays;

import k3.U_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.time.Duration;
import kotlin.time.DurationUnit;

/**
 * Renders the remaining time into timerText: HH:MM:SS from one hour up, MM:SS below that.
 */
public final class TimerFormatCollector extends SuspendLambda implements Function2 {
    public long duration;
    public final FlashlightViewModel2 viewModel;

    public TimerFormatCollector(FlashlightViewModel2 viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation c(Continuation continuation, Object value) {
        TimerFormatCollector collector = new TimerFormatCollector(viewModel, continuation);
        collector.duration = ((Duration) value).i;
        return collector;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        long duration = ((Duration) obj).i;
        TimerFormatCollector collector = (TimerFormatCollector) c((Continuation) obj2, new Duration(duration));
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        I_2.Y(obj);
        U_2 timerText = viewModel.timerText;
        // negative remaining time is shown as zero
        Duration max = new Duration(this.duration);
        Duration min = new Duration(0L);
        if (max.compareTo(min) < 0) {
            max = min;
        }
        DurationUnit unit = DurationUnit.SECONDS;
        // The count is split as seconds: hms holds whole hours, secs whole minutes,
        // leftoverSeconds the rest. For example, 3725 gives 1, 2 and 5, shown as "01:02:05", and
        // 125 gives "02:05".
        long hms = Duration.i(max.i, unit) / (long) 3600;
        long ms = Duration.i(max.i, unit) % 3600;
        long secs = ms / 60;
        long leftoverSeconds = ms % 60;
        // At exactly 3600 the hour form is used, giving "01:00:00".
        if (hms > 0) {
            timerText.j(String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hms), Long.valueOf(secs), Long.valueOf(leftoverSeconds)}, 3)));
        } else {
            timerText.j(String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(secs), Long.valueOf(leftoverSeconds)}, 2)));
        }

        return Unit.INSTANCE;
    }
}
