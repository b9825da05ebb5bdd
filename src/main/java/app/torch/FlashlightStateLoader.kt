package app.torch

import android.app.Application
import com.ralnezo.torch.ui.dialogs.FlashlightTimerDialog
import kotlinx.coroutines.flow.flow

/**
 * Reads the timer setting and publishes it in the view model's torch state.
 */
class FlashlightStateLoader(private val viewModel: FlashlightViewModel) {

    suspend fun load() {
        val application = viewModel.getApplication<Application>()
        // The flow emits once, so torchState is set a single time and keeps the current
        // torchEnabled value.
        flow { emit(FlashlightTimerDialog.readTimer(application)) }.collect { timer ->
            viewModel.torchState.value = TorchState(viewModel.torchEnabled, timer)
        }
    }
}
