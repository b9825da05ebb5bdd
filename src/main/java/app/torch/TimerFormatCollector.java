/*
 * Formats each duration value from the off-timer countdown into timerText. The text reads
 * hours:minutes:seconds when at least an hour is left and minutes:seconds otherwise.
 */
package app.torch;

import kotlin.ResultKt;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import flow.DurationTickerKt;
import kotlin.time.DurationUnit;

public final class TimerFormatCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public long duration;
    public final FlashlightViewModel2 viewModel;

    public TimerFormatCollector(FlashlightViewModel2 viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        TimerFormatCollector collector = new TimerFormatCollector(viewModel, continuation);
        // The emitted value arrives boxed and is unboxed into the long duration form that
        // durationToLong reads.
        collector.duration = DurationTickerKt.unboxDuration(value);
        return collector;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        TimerFormatCollector collector = (TimerFormatCollector) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MutableStateFlow timerText = viewModel.timerText;
        // negative remaining time is shown as zero
        long max = this.duration;
        long min = 0L;
        if (max < min) {
            max = min;
        }
        DurationUnit unit = DurationUnit.SECONDS;
        // Whole seconds are split into hours (hms), the remainder under an hour (ms), minutes
        // (secs) and leftover seconds.
        long hms = DurationTickerKt.durationToLong(max, unit) / 3600;
        long ms = DurationTickerKt.durationToLong(max, unit) % 3600;
        long secs = ms / 60;
        long leftoverSeconds = ms % 60;
        // For example, 3725 seconds gives hms 1, ms 125, secs 2, leftover 5 and the text 01:02:05,
        // while 125 seconds gives 02:05. Below an hour the short form is used, so minutes never
        // exceed 59 in either form.
        if (hms > 0) {
            timerText.setValue(String.format("%02d:%02d:%02d", hms, secs, leftoverSeconds));
        } else {
            timerText.setValue(String.format("%02d:%02d", secs, leftoverSeconds));
        }

        return Unit.INSTANCE;
    }
}
