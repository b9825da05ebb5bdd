/*
 * A coroutine body that feeds one request's answers into the view model's channel.
 */
package permission

import app.permission.PermissionStatusList
import kotlinx.coroutines.CoroutineScope

/** Hands the answers of one request to [state]. */
class PermissionCoroutine(
    private val state: PermissionViewModel,
    private val statusList: PermissionStatusList
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The channel is unlimited, so send never suspends.
        statusList.results.forEach { state.results.send(it) }
    }
}
