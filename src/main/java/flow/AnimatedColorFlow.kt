package flow

import android.animation.ValueAnimator
import android.view.animation.Interpolator
import app.ui.support.AnimatedColorListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlin.time.Duration

internal suspend fun ProducerScope<Int>.animatedColorFlow(
        colors: Collection<Int>,
        duration: Duration,
        repeatCount: Int,
        interpolator: Interpolator
) {
    // Fewer than two colors are rejected before any animator is created.
    if (colors.size < 2)
        throw IllegalArgumentException("toAnimatedColorFlow requires at least two colors.")

    val colorArgb = colors.toIntArray()
    val animator = ValueAnimator.ofArgb(*colorArgb).apply {
        // Truncated to whole milliseconds, so a sub-millisecond duration becomes 0.
        this.duration = duration.inWholeMilliseconds
        // Each repeat plays the previous cycle backwards.
        repeatMode = ValueAnimator.REVERSE
        this.repeatCount = repeatCount
        this.interpolator = interpolator
    }

    val listener = AnimatedColorListener(2, this)
    animator.addUpdateListener(listener)
    animator.start()
    val handle = ClosableHandle(animator, 4, listener)
    // The animation keeps sending colors until the channel closes.
    awaitClose(handle)
}
