/*
 * Holds two private helpers for a work item's foreground notification. createCancelPendingIntent
 * turns a work id into a PendingIntent that sends WorkManager's SystemForegroundService the
 * ACTION_CANCEL_WORK action. The id travels twice: in a workspec data URI and in the
 * KEY_WORKSPEC_ID extra. createChannel builds a channel from the given id and label and passes it
 * through a fixed series of j_2 calls, one of them with false. Last, it hands the channel to j_2.c
 * together with the notification manager's b.
 */
package com.ralnezo.torch.worker

import G.j_2
import G.u_2
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.work.impl.foreground.SystemForegroundService

/**
 * Library code that R8 inlined into FlashLightWorker.createForegroundInfo: WorkManager's
 * createCancelPendingIntent, androidx.core's NotificationChannelCompat building its platform
 * channel (API 26 outlines), and NotificationManagerCompat creating it. FlashLightWorker makes
 * those public calls itself, so, like the other library internals, this copy stays here out of the
 * build (README).
 */
private fun createCancelPendingIntent(applicationContext: Context, id: java.util.UUID): PendingIntent {
        val workManager = K0.u_2.p0(applicationContext)
        val workId = id.toString()
        val managerContext = workManager.i
        // The cancel request goes to WorkManager's foreground service with this work's id.
        val intent = Intent(managerContext, SystemForegroundService::class.java)
        intent.action = "ACTION_CANCEL_WORK"
        // The per-work data URI keeps cancel intents for different work ids from being treated as
        // equal.
        intent.data = Uri.parse("workspec://$workId")
        intent.putExtra("KEY_WORKSPEC_ID", workId)
        // The flag value is chosen by the running API level, with one value from API 31 on and
        // another below it.
        val cancelIntent = PendingIntent.getService(
            managerContext,
            0,
            intent,
            if (Build.VERSION.SDK_INT >= 31) 167772160 else 134217728,
        )
        return cancelIntent
}

private fun createChannel(channelId: String, label: String, notificationManager: u_2) {
            val channel = j_2.b(channelId, label)
            j_2.g(channel)
            j_2.h(channel)
            j_2.m(channel, false)
            j_2.n(channel)
            j_2.d(channel)
            j_2.j(channel)
            j_2.p(channel)
            j_2.e(channel)
            j_2.c(notificationManager.b, channel)
}
