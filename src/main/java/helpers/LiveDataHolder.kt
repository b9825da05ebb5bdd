package helpers

import androidx.lifecycle.MutableLiveData

/** State of the night lamp service: LampService writes it, LampFragment observes it. */
object LiveDataHolder {
    /** Seconds left on the lamp countdown; 0 when no countdown runs. */
    @JvmField
    val liveRemainingSeconds = MutableLiveData<Int>()

    /** True from LampService.onCreate until its onDestroy. */
    @JvmField
    val liveIsLampServiceRunning = MutableLiveData<Boolean>()
}
