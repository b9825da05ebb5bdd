/*
 * A fragment extension that guards NavController.navigate by the actions of the current
 * destination.
 */
package navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/** Follows the action only when the current destination has it, so a second quick tap does not crash. */
fun Fragment.navigateSafe(@IdRes actionId: Int) {
    val navController = findNavController()
    // A null destination, as before a graph is set, also skips navigation.
    if (navController.currentDestination?.getAction(actionId) != null) {
        navController.navigate(actionId)
    }
}
