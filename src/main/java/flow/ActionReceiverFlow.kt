package flow

import android.app.Application
import android.content.IntentFilter
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<String?>.actionReceiverFlow(
        actions: Array<out String>,
        application: Application
) {
    // With no actions, nothing is registered. The producer emits a single null and ends without
    // awaiting close.
    if (actions.isEmpty()) {
        channel.offer(null)
        return
    }

    val receiver = ReceiverCallback(actions, channel)

    val filter = IntentFilter().apply {
        for (action in actions) {
            addAction(action)
        }
    }

    application.registerReceiver(receiver, filter)

    val handle = ClosableHandle(application, receiver, channel, actions)

    // Suspends until the channel closes, then runs handle.
    awaitClose(handle)
}
