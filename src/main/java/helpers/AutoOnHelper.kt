/*
 * Maps an on/off flag to one of two FlashService action strings and delivers it.
 */
package helpers

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.ralnezo.torch.services.FlashService

/** Switches the flashlight through FlashService. */
object AutoOnHelper {

    /** Sends FlashService its start action (on) or its stop action (off). */
    fun setFlashlight(context: Context, on: Boolean) {
        val intent = Intent(context, FlashService::class.java)
        intent.action = if (on) "const_service_helper_3" else "const_service_helper_4"
        // From API 26 this starts FlashService as a foreground service, which then has to call
        // startForeground promptly.
        ContextCompat.startForegroundService(context, intent)
    }
}
