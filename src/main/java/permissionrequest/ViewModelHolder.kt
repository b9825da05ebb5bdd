/*
 * Reaches a fragment's activity through a weak reference, reading it anew on every get.
 */
package permissionrequest

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

/** The activity of a fragment it does not keep alive; null once the fragment is gone or detached. */
class ViewModelHolder(private val fragment: WeakReference<Fragment>) {

    val activity: FragmentActivity?
        get() = fragment.get()?.activity
}
