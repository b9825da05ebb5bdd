package app.torch

import android.app.Application
import app.data.prefChanges

/**
 * Passes every value of [prefChanges] on to [viewModel].
 */
class ShakeListenerStarter(
    private val application: Application,
    private val viewModel: PreferencesViewModel
) {

    /**
     * Suspends until the prefChanges flow completes or the calling coroutine is cancelled.
     */
    suspend fun start() {
        prefChanges(application)
            .collect { value ->
                viewModel.handlePrefChanged(value)
            }
    }
}
