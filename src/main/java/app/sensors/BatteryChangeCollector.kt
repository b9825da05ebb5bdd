/*
 * Maps each battery-changed broadcast to a BatteryState built from the EXTRA_LEVEL extra (0 when
 * absent) and the intent's charging flag. collect suspends for as long as the receiver flow keeps
 * emitting.
 */
package app.sensors

import android.app.Application
import android.content.Intent
import android.os.BatteryManager
import app.broadcast.actionReceiverFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * Emits the battery state to [collect]'s collector on every battery-changed broadcast.
 */
class BatteryChangeCollector(private val application: Application) {

    suspend fun collect(collector: FlowCollector<BatteryState>) {
        application.actionReceiverFlow(
            Intent.ACTION_BATTERY_CHANGED
        ).map { intent ->
            BatteryState(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0), intent.isCharging())
        }.collect(collector)
    }
}
