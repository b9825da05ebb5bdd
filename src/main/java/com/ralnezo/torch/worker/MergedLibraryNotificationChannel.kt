package com.ralnezo.torch.worker

import G.j_2
import G.u_2

/**
 * Library code that R8 inlined into FlashLightWorker.createForegroundInfo: androidx.core's
 * NotificationChannelCompat building its platform channel (API 26 outlines), and
 * NotificationManagerCompat creating it. FlashLightWorker makes those public calls itself, so, like
 * the other library internals, this copy stays here out of the build (README).
 */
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
