package com.ralnezo.torch.worker

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import androidx.concurrent.futures.await
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.sensors.AccelerometerMonitor
import app.ui.support.SystemCompat
import com.ralnezo.torch.R
import device.TorchDevice
import flash.FlashController
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import prefs.AppPreferences
import timer.TimeUtils
import app.torch.FlashlightOffTimer

/**
 * FlashLightWorker – Foreground task run via WorkManager.
 * It keeps the torch on until the off-timer runs out, a shake (when set) or a cancel.
 * When the work ends it vibrates if enabled and releases the torch.
 */
class FlashLightWorker(
    context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    val preferences: AppPreferences = AppPreferences.getInstance(context)
    val torchController: FlashController = FlashController(context)
    val timer: FlashlightOffTimer = TimeUtils.getOffTimer(context)

    // Waited on until the work is cancelled. Held by the worker, which WorkManager holds while it
    // runs, so the waiting coroutine cannot be collected (a bare awaitCancellation() can).
    private val untilCancelled = Job()

    override suspend fun doWork(): Result {
        return try {
            // Waits until foreground promotion completes before doing the work.
            setForegroundAsync(createForegroundInfo()).await()

            coroutineScope {
                torchController.flashlight.setTorch(true)
                // Ends at the first of: the off-timer running out, a shake, a cancel.
                val timeout = if (timer.isTimerOn) preferences.getLong("flashlight_off_timer_millis") else Long.MAX_VALUE
                withTimeoutOrNull(timeout) {
                    if (preferences.getBoolean("turn_off_flashlight_by_shake")) {
                        // With no accelerometer no shake can come: the timer or a cancel ends the work.
                        callbackFlow { AccelerometerMonitor(applicationContext).produce(this) }
                            .catch { untilCancelled.join() }.first { it > SHAKE_G }
                    } else {
                        untilCancelled.join()
                    }
                }
            }

            Result.success()
        } catch (e: Exception) {
            Result.failure()
        } finally {
            // Runs on success and on failure alike, so the torch is always released when the work
            // ends.
            vibrateIfEnabled()
            torchController.flashlight.release()
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo = createForegroundInfo()

    /**
     * Builds the foreground notification; tapping it cancels this work.
     */
    fun createForegroundInfo(): ForegroundInfo {
        val channelId = "channel_id_flashlight"

        val cancelIntent = WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)

        val label = applicationContext.getString(2131886182)
        val notificationManager = NotificationManagerCompat.from(applicationContext)

        // Notification channels exist from Android O on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(label)
                .setShowBadge(false)
                .build()
            notificationManager.createNotificationChannel(channel)
        }

        // Foreground notification
        val notification = NotificationCompat.Builder(applicationContext, channelId).apply {
            setContentTitle(applicationContext.getString(R.string.flashlight))
            setContentText(applicationContext.getString(R.string.tap_to_stop))
            setSmallIcon(R.drawable.ic_notification_flash)
            setContentIntent(cancelIntent)
            setOngoing(true)
            setShowWhen(false)
            setPriority(NotificationCompat.PRIORITY_MIN)
        }.build()

        // The same id 1 is used on every version; only the third argument changes from API 29 on.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(1, notification, 0)
        }
    }

    fun vibrateIfEnabled() {
        val isVibrationOn = preferences.getBoolean("is_vibration_on")
        if (!isVibrationOn) return

        val duration = preferences.getLong("vibration_duration_millis")

        val context = applicationContext.applicationContext

        // VibratorManager exists only from API 31; devices without vibrator hardware are filtered
        // out.
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.getSystemService(context, VibratorManager::class.java)?.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            ContextCompat.getSystemService(context, Vibrator::class.java)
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

    companion object {
        /** A reading above this many g counts as a shake. */
        const val SHAKE_G = 2.5f
    }
}
