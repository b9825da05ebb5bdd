/*
 * Holds the flashlight screen's state: torchState and its read-only uiState view, a battery
 * StateFlow fed by broadcasts, and torchEnabled, which toggleTorch uses to choose between
 * cancelling and enqueuing the unique torch work. At construction it starts FlashlightStateLoader
 * and the preference observer in viewModelScope, so both stop when the view model is cleared.
 */
package app.torch

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import app.data.prefChanges
import app.sensors.BatteryChangeCollector
import app.sensors.BatteryState
import app.sensors.isCharging
import com.ralnezo.torch.ui.dialogs.FlashlightTimerDialog
import com.ralnezo.torch.worker.FlashLightWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timer.TimeUtils
import java.util.Collections

class FlashlightViewModel(application: Application) : AndroidViewModel(application) {

    // torch on/off; decides whether toggleTorch stops or starts the worker
    @JvmField
    var torchEnabled: Boolean = false

    /**
     * Starts with the torch off and the stored timer; the loader launched in init rewrites it
     * whenever the torch work starts or ends.
     */
    val torchState: MutableStateFlow<FlashlightInfo> =
        MutableStateFlow(FlashlightInfo(false, TimeUtils.getOffTimer(application)))

    val uiState: StateFlow<FlashlightInfo> = torchState.asStateFlow()

    /**
     * flowOn moves the broadcast collection upstream onto Dispatchers.Default, while values still
     * reach the collector in its own context.
     */
    private val batteryFlow =
        flow<BatteryState> { BatteryChangeCollector(application).collect(this) }
            .flowOn(Dispatchers.Default)

    // battery level and charging state
    val batteryState: StateFlow<BatteryState> = batteryFlow.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        run {
            // The initial value is read synchronously, so subscribers see a real level before any
            // broadcast arrives; WhileSubscribed runs the broadcast flow only while someone
            // collects.
            val bm = application.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            // A null receiver registers nothing and only returns the last sticky battery-changed
            // intent, or null.
            val intent =
                application.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            // isCharging is false if the battery status is unavailable
            BatteryState(
                bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY),
                intent?.isCharging() ?: false
            )
        }
    )

    init {
        viewModelScope.launch { FlashlightStateLoader(this@FlashlightViewModel).load() }
        // Each changed preference key goes to FlashlightPrefsObserver, which restarts the torch
        // work for a new off-timer length.
        @Suppress("UNCHECKED_CAST")
        prefChanges(application).onEach(FlashlightPrefsObserver(this, null) as suspend (String) -> Unit).launchIn(viewModelScope)
    }

    fun toggleTorch() {
        // torchEnabled changes only when the loader sees a WorkInfo update, so a tap before that
        // update is decided on the old value.
        if (torchEnabled) {
            WorkManager.getInstance(getApplication<Application>())
                .cancelUniqueWork("com.ralnezo.torch.FlashLightWorker")
            return
        }
        // REPLACE cancels any unfinished work of the same name first; when the expedited quota is
        // used up, the request runs as ordinary work.
        val request = OneTimeWorkRequest.Builder(FlashLightWorker::class.java)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .build()
        WorkManager.getInstance(getApplication<Application>()).enqueueUniqueWork(
            "com.ralnezo.torch.FlashLightWorker",
            ExistingWorkPolicy.REPLACE,
            Collections.singletonList(request)
        )
    }
}
