/*
 * Collects prefChanges into a PrefChangeAdapter built with 1 and the view model. It can be passed
 * as a launch block, and start suspends for as long as that flow runs; completion is unused.
 */
package app.torch

import android.app.Application
import app.data.prefChanges
import app.flashlight.settings.PrefChangeAdapter
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Passes every value of [prefChanges] on to [viewModel].
 */
class ShakeListenerStarter(
    private val application: Application,
    private val viewModel: FlashlightViewModel2,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = start()

    suspend fun start() {
        prefChanges(application)
            .collect(PrefChangeAdapter(1, viewModel))
    }
}
