package flow

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration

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
