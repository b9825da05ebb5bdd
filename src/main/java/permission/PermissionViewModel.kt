/*
 * Carries permission answers from the fragments to their screen through a buffered channel.
 */
package permission

import app.permission.PermissionResult
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The activity's permission answers, from InvisiblePermissionFragment to the screen that asked;
 * each answer is delivered once.
 */
class PermissionViewModel : androidx.lifecycle.ViewModel() {

    /**
     * Unlimited, so answers wait until a collector arrives; with several collectors, each answer
     * goes to only one of them.
     */
    internal val results = Channel<PermissionResult>(Channel.UNLIMITED)

    val permissionResults: Flow<PermissionResult> = results.receiveAsFlow()
}
