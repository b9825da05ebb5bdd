package flow

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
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

// Java holds a Duration as its raw long and reads it only through these.
@JvmName("durationToString")
fun durationToString(d: Duration): String = d.toString()

@JvmName("durationToLong")
fun durationToLong(d: Duration, u: DurationUnit): Long = d.toLong(u)
