/*
 * Static helpers the foreground services use for their notifications. getServicePendingIntent
 * always uses request code 0, so two intents that compare equal share one PendingIntent.
 * FLAG_UPDATE_CURRENT then replaces that PendingIntent's extras with the newest ones.
 * FLAG_IMMUTABLE keeps the receiving side from altering it.
 */
package helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat

/** Notification channel and intent for the foreground services. */
object NotificationHelper {

    /** Creates the channel [channelId] named [name]; channels exist from API 26 (O). */
    @JvmStatic
    fun createNotificationChannel(context: Context, channelId: String, @StringRes name: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance shows the notification without sound.
            val channel = NotificationChannel(channelId, context.getString(name), NotificationManager.IMPORTANCE_LOW)
            // Creating an id that already exists leaves that channel's importance unchanged.
            NotificationManagerCompat.from(context).createNotificationChannel(channel)
        }
    }

    /** A PendingIntent that sends [intent] to its service, as a notification's tap does. */
    @JvmStatic
    fun getServicePendingIntent(context: Context, intent: Intent): PendingIntent =
        PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}
