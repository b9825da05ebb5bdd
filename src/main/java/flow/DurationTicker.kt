package flow

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration
import kotlin.time.DurationUnit

internal suspend fun FlowCollector<Duration>.durationTicker(
        initialDelay: Duration,
        period: Duration,
) {
    var remaining = initialDelay
    emit(remaining)

    // A zero or negative initial delay emits just that one value.
    if (remaining <= Duration.ZERO)
        return

    delay(period)

    do {
        // count down by one period, never below zero
        remaining = (remaining - period).coerceAtLeast(Duration.ZERO)

        this@durationTicker.emit(remaining)

        if (remaining <= Duration.ZERO)
            break

        delay(period)
    } while (true)
}

/** A flow of [durationTicker]: [initialDelay], then counted down by [period] to zero. */
@JvmName("durationTickerFlow")
fun durationTickerFlow(initialDelay: Duration, period: Duration): Flow<Duration> =
        flow { durationTicker(initialDelay, period) }

// Java holds a Duration as its raw long and reads it only through these.

@JvmName("durationToString")
fun durationToString(duration: Duration): String = duration.toString()

@JvmName("durationToLong")
fun durationToLong(duration: Duration, unit: DurationUnit): Long = duration.toLong(unit)

@JvmName("minutesComponent")
fun minutesComponent(duration: Duration): Int = duration.toComponents { _, minutes, _, _ -> minutes }

/** The raw long of a Duration that reached Java boxed (a flow element). */
@JvmName("unboxDuration")
fun unboxDuration(duration: Any): Duration = duration as Duration
