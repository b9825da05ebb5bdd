/*
 * Wraps an existing flow of answers as the body of a flow builder.
 */
package permission

import app.permission.PermissionResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The body of a flow that passes on every answer of [permissionResults]. */
class PermissionCollector(
    private val permissionResults: Flow<PermissionResult>
) : suspend (FlowCollector<PermissionResult>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<PermissionResult>) {
        // Collecting into the outer collector forwards each answer in order and returns when the
        // source completes.
        permissionResults.collect(collector)
    }
}
