/*
 * A collector body that keeps one countdown animator between states. Each new state cancels the
 * old animator. While the torch is on and its off-timer is set, it starts a new countdown from
 * full.
 */
package screens

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import app.torch.FlashlightInfo
import com.ralnezo.torch.ui.fragments.HomeFragment

/**
 * Shows the torch state on the home screen: the toggle is selected while the torch is on, and with
 * the off-timer on the progress bar counts the timer down.
 */
class FlashStateCollector(private val fragment: HomeFragment) : suspend (FlashlightInfo) -> Unit {

    private var countdown: ObjectAnimator? = null

    override suspend fun invoke(state: FlashlightInfo) {
        val binding = fragment.getBinding()
        binding.imageButton.isSelected = state.isOn
        countdown?.cancel()
        val counting = state.isOn && state.flashOffTimer.isTimerOn
        // INVISIBLE keeps the bar's space, so the layout does not shift.
        binding.progressBar.visibility = if (counting) View.VISIBLE else View.INVISIBLE
        if (!counting) return
        // The timer may have changed since the view was made.
        val seconds = fragment.getMaxSeconds()
        binding.progressBar.max = seconds
        countdown = ObjectAnimator.ofInt(binding.progressBar, "progress", seconds, 0).apply {
            // A 300-second timer gives a max of 300 and a 300,000 ms linear run from 300 down to
            // 0.
            duration = seconds * 1000L
            interpolator = LinearInterpolator()
            start()
        }
    }
}
