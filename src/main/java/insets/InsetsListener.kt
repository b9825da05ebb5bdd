/*
 * A single, stateless window insets listener that turns system bar and cutout insets into view
 * padding.
 */
package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Pads the view by the system bars and the display cutout, so its children do not apply them again. */
object InsetsListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        // CONSUMED keeps the insets from reaching the children, and the padding replaces any
        // padding the layout set.
        return WindowInsetsCompat.CONSUMED
    }
}
