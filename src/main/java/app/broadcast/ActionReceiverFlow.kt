package app.broadcast

import android.app.Application
import android.content.Intent
import flow.actionReceiverFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Every broadcast of [actions] while collected; a sticky one comes first.
 */
fun Application.actionReceiverFlow(vararg actions: String): Flow<Intent> =
    callbackFlow<Intent?> { actionReceiverFlow(actions, this@actionReceiverFlow) }.filterNotNull()
