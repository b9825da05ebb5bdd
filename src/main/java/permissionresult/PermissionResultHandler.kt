/*
 * Adapts a plain callback to a suspend function; the callback's return value is dropped.
 */
package permissionresult

import app.permission.PermissionResult

/** Passes each answer to [handler]. */
class PermissionResultHandler(
    private val handler: (PermissionResult) -> Any?
) : suspend (PermissionResult) -> Unit {

    override suspend fun invoke(result: PermissionResult) {
        handler(result)
    }
}
