/*
 * Drives a ValueAnimator over ARGB colours and feeds its frames into a producer scope through an
 * AnimatedColorListener. The animator blends consecutive colours and plays each repeat in reverse.
 * awaitClose keeps it running until the scope closes, then detaches the listener and cancels the
 * animator.
 */
package flow

import android.animation.ValueAnimator
import android.view.animation.Interpolator
import app.ui.support.AnimatedColorListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlin.time.Duration

internal suspend fun ProducerScope<Int>.animatedColorFlow(
        colors: Collection<Int>,
        duration: Duration,
        repeatCount: Int,
        interpolator: Interpolator
) {
    // With fewer than two colours there is nothing to blend between, so this throws before any
    // animator is built.
    if (colors.size < 2)
        throw IllegalArgumentException("toAnimatedColorFlow requires at least two colors.")

    val colorArgb = colors.toIntArray()
    val animator = ValueAnimator.ofArgb(*colorArgb).apply {
        // The duration is truncated to whole milliseconds, so 1.5 ms becomes 1.
        this.duration = duration.inWholeMilliseconds
        // With colours A, B and C and repeatCount 1, the animation runs from A to C, then from C
        // back to A.
        repeatMode = ValueAnimator.REVERSE
        this.repeatCount = repeatCount
        this.interpolator = interpolator
    }

    val listener = AnimatedColorListener(2, this)
    animator.addUpdateListener(listener)
    animator.start()
    awaitClose {
        animator.removeUpdateListener(listener)
        animator.cancel()
    }
}

/** The colours animated one into the next over [duration], as [animatedColorFlow] sends them. */
@JvmName("toAnimatedColorFlow")
fun Collection<Int>.toAnimatedColorFlow(duration: Duration, repeatCount: Int, interpolator: Interpolator): Flow<Int> =
        callbackFlow { animatedColorFlow(this@toAnimatedColorFlow, duration, repeatCount, interpolator) }
