/*
 * A collector body that writes each battery state into the home fragment's binding: the gauge, the
 * percentage text and the charging label.
 */
package screens

import app.sensors.BatteryState
import com.ralnezo.torch.R
import com.ralnezo.torch.ui.fragments.HomeFragment

/** Shows the battery level and charging state on the home screen. */
class BatteryStateCollector(private val fragment: HomeFragment) : suspend (BatteryState) -> Unit {

    override suspend fun invoke(state: BatteryState) {
        val binding = fragment.getBinding()
        binding.batteryView.setLevel(state.level)
        binding.batteryView.setCharging(state.isCharging)
        // The level fills the percentage string's format argument.
        binding.firstText.text = fragment.getString(R.string.percentage, state.level)
        binding.secondText.setText(if (state.isCharging) R.string.charging else R.string.not_charging)
    }
}
