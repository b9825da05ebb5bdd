package com.ralnezo.torch.worker

import G.j_2
import G.p_2
import G.u_2
import I0.k_2
import J0.n_2
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import androidx.concurrent.futures.await
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.impl.foreground.SystemForegroundService
import app.ui.support.SystemCompat
import device.TorchDevice
import kotlinx.coroutines.coroutineScope
import prefs.AppPreferences
import timer.OffTimers
import app.torch.FlashlightOffTimer

/**
 * FlashLightWorker – Foreground task run via WorkManager.
 * When the work ends it vibrates if enabled and releases the torch.
 */
class FlashLightWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    val preferences: AppPreferences = AppPreferences.getInstance(context)
    val torchController: k_2 = k_2(context)
    val timer: FlashlightOffTimer = OffTimers.from(context)

    override suspend fun doWork(): Result {
        return try {
            // Waits until foreground promotion completes before doing the work.
            setForegroundAsync(createForegroundInfo()).await()

            coroutineScope {
            }

            Result.success()
        } catch (e: Exception) {
            Result.failure()
        } finally {
            // Runs on success and on failure alike, so the torch is always released when the work
            // ends.
            vibrateIfEnabled()
            (torchController.j as TorchDevice).release()
        }
    }

    /**
     * Builds the foreground notification; tapping it cancels this work.
     */
    fun createForegroundInfo(): n_2 {
        val channelId = "channel_id_flashlight"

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
        val cancelIntent = PendingIntent.getService(
            managerContext,
            0,
            intent,
            if (Build.VERSION.SDK_INT >= 31) 167772160 else 134217728,
        )

        val label = applicationContext.getString(2131886182)
        val notificationManager = u_2(applicationContext)

        // Notification channels exist from Android O on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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

        // Foreground notification
        val notification = p_2(applicationContext, channelId).apply {
            e = p_2.b(applicationContext.getString(2131886182))
            f = p_2.b(applicationContext.getString(2131886109))
            p.icon = 2131230905
            g = cancelIntent
            c()
            j = false
            i = -2
        }.a()

        // The same id 1 is used on every version; only the third argument changes from API 29 on.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            n_2(1, notification, 1)
        } else {
            n_2(1, notification, 0)
        }
    }

    fun vibrateIfEnabled() {
        val isVibrationOn = AppPreferences.getBoolean(preferences, "is_vibration_on")
        if (!isVibrationOn) return

        val duration = AppPreferences.getLong(preferences, "vibration_duration_millis")

        val context = applicationContext.applicationContext

        // VibratorManager exists only from API 31; devices without vibrator hardware are filtered
        // out.
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            S0.f.B(context, VibratorManager::class.java)?.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            S0.f.B(context, Vibrator::class.java)
        }?.takeIf { it.hasVibrator() }

        // Durations below one millisecond never vibrate.
        if (vibrator != null && duration >= 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(SystemCompat.oneShotVibration(duration))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(duration)
            }
        }
    }

}
