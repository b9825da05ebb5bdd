/*
 * Turns broadcasts of the given actions into channel elements: a receiver registered on the
 * application forwards matching intents, and awaitClose keeps it registered until the producer
 * closes, then unregisters it. An empty action list sends a single null instead and returns
 * without registering anything.
 */
package flow

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Intent?>.actionReceiverFlow(
        actions: Array<out String>,
        application: Application
) {
    if (actions.isEmpty()) {
        // The null element tells the collector there is nothing to listen for.
        channel.trySend(null)
        return
    }

    val receiver = ReceiverCallback(actions, channel)

    val filter = IntentFilter().apply {
        for (action in actions) {
            addAction(action)
        }
    }

    application.registerReceiver(receiver, filter)

    val handle = { application.unregisterReceiver(receiver) }

    awaitClose(handle)
}

/** Sends each received broadcast of [actions] to [channel]. */
private class ReceiverCallback(
        private val actions: Array<out String>,
        private val channel: SendChannel<Intent?>
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // trySend never suspends onReceive, so if the channel is full or closed the intent is
        // dropped.
        if (intent.action in actions) channel.trySend(intent)
    }
}
