package helpers

import androidx.lifecycle.MutableLiveData

/** State of the flashlight service's countdown. */
object TimerState {
    /** Seconds left before FlashService turns the flashlight off; 0 once it is gone. */
    @JvmField
    val remainingSeconds = MutableLiveData<Int>()
}
