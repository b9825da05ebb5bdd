/*
 * Pairs a battery level with a charging flag, and reads that flag from a battery-changed intent's
 * status extra.
 */
package app.sensors

import android.content.Intent
import android.os.BatteryManager

/** The battery level in percent and whether it is charging. */
data class BatteryState(val level: Int, val isCharging: Boolean)

/** Whether a battery-changed broadcast tells of charging (or of a full battery on its charger). */
fun Intent.isCharging(): Boolean {
    /**
     * An intent without a status extra gives -1, which matches neither status, so it reads as not
     * charging.
     */
    val status = getIntExtra(BatteryManager.EXTRA_STATUS, -1)
    return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
}
