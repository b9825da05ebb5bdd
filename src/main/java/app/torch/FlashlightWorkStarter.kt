/*
 * Restarts the unique torch work by cancelling it, pausing, and enqueuing a fresh FlashLightWorker
 * request under the same name. As a suspend function of CoroutineScope it can be passed as a
 * launch block, but the scope argument is ignored.
 */
package app.torch

import android.app.Application
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.ralnezo.torch.worker.FlashLightWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.Collections

class FlashlightWorkStarter(private val viewModel: FlashlightViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = start()

    suspend fun start() {
        // restart the worker: cancel it, wait briefly, then enqueue it again
        WorkManager.getInstance(viewModel.getApplication<Application>())
            .cancelUniqueWork("com.ralnezo.torch.FlashLightWorker")
        // delay is cancellable, so cancelling the caller during these 128 ms skips the re-enqueue
        // and leaves the torch work cancelled.
        delay(128L)
        val request = OneTimeWorkRequest.Builder(FlashLightWorker::class.java)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .build()
        WorkManager.getInstance(viewModel.getApplication<Application>()).enqueueUniqueWork(
            "com.ralnezo.torch.FlashLightWorker",
            ExistingWorkPolicy.REPLACE,
            Collections.singletonList(request)
        )
    }
}
