/*
 * Feeds each animation frame's value to one of three targets, with kind fixing both the branch and
 * the type that target is cast to. The casts run on every frame, so a kind paired with the wrong
 * target throws ClassCastException at the first update.
 */
package app.ui.support

import android.animation.ValueAnimator
import android.view.View
import com.ralnezo.torch.view.ColorSlider
import kotlinx.coroutines.channels.ProducerScope

/**
 * One update listener for three animators, chosen by kind: 1 paints a View's background, 2 sends
 * each colour into a ProducerScope, 3 scales a ColorSlider's thumb.
 */
class AnimatedColorListener(private val kind: Int, private val target: Any) : ValueAnimator.AnimatorUpdateListener {

    @Suppress("UNCHECKED_CAST")
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            1 -> (target as View).setBackgroundColor(animation.animatedValue as Int)
            // trySend does not suspend the animator thread. If the channel cannot take a frame,
            // that frame is dropped, because the result is ignored.
            2 -> (target as ProducerScope<Int>).trySend(animation.animatedValue as Int)
            else -> {
                val slider = target as ColorSlider
                slider.scale = animation.animatedValue as Float
                slider.invalidate()
            }
        }
    }
}
