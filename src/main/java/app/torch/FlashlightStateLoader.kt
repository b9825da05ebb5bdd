package app.torch

import android.app.Application
import androidx.work.WorkManager
import com.ralnezo.torch.ui.dialogs.FlashlightTimerDialog
import kotlinx.coroutines.flow.map
import timer.TimeUtils

/**
 * Follows the torch work and publishes whether the torch is on, with the timer setting, in the
 * view model's torch state.
 */
class FlashlightStateLoader(private val viewModel: FlashlightViewModel) {

    suspend fun load() {
        val application = viewModel.getApplication<Application>()
        // The torch is on while its unique work is enqueued or running; each change sets
        // torchEnabled and torchState.
        WorkManager.getInstance(application).getWorkInfosForUniqueWorkFlow("com.ralnezo.torch.FlashLightWorker")
            .map { infos -> infos.any { !it.state.isFinished } }.collect { isOn ->
            viewModel.torchEnabled = isOn
            viewModel.torchState.value = FlashlightInfo(isOn, TimeUtils.getOffTimer(application))
        }
    }
}
