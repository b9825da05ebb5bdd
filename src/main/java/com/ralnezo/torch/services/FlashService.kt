package com.ralnezo.torch.services

import android.app.Service
import android.content.Intent
import android.os.CountDownTimer
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.ralnezo.torch.R
import flash.FlashController
import helpers.NotificationHelper
import helpers.TimerState
import prefs.AppPreferences
import widgets.updateWidgets
import kotlin.math.roundToInt

/**
 * A foreground [Service] that keeps the flashlight on and shows a persistent notification in the
 * status bar.
 *
 * The service stops if:
 * + the notification is tapped, which sends the stop action to the service
 * + the [CountDownTimer] finishes the countdown
 *
 * It turns the flashlight on and starts the countdown when the start action is received, and
 * turns the flashlight off and stops itself on the stop action. Any other action only stops it.
 *
 * The countdown length is the auto turn off time set by the user. When the timer finishes, the
 * service stops and the flash is turned off.
 *
 * It keeps a reference to itself in [instance] while it is alive and clears it when destroyed.
 * You can call [setFlashlight] to set the flash state.
 *
 * The remaining countdown seconds are published through [liveRemainingSeconds].
 */
class FlashService : Service() {
  /**
   * Set in onCreate() and cleared in onDestroy(), so it is non-null only while the service exists.
   */
  companion object {
    @JvmField
    var instance: FlashService? = null
  }

  lateinit var appPref: AppPreferences

  lateinit var wakeLock: PowerManager.WakeLock

  lateinit var countDownTimer: CountDownTimer

  lateinit var flashController: FlashController

  /**
   * The [MutableLiveData] of remaining time in seconds. It is updated on every
   * [CountDownTimer.onTick] and set to zero when the service is destroyed.
   */
  lateinit var liveRemainingSeconds: MutableLiveData<Int>

  /**
   * Set by the first onTick(), not by start(), and never reset. Only onDestroy() ends the
   * countdown.
   */
  var timerStarted = false

  /**
   * Called by the system every time a client explicitly starts the service by calling
   * [android.content.Context.startService], providing the arguments it supplied and a unique
   * integer token representing the start request.
   *
   * Turns on the flash and starts the countdown timer when the start action is received and the
   * timer has not started yet. Turns off the flash on the stop action and stops the service
   * [Service.stopSelf] in case of any action other than start.
   *
   * @return [Service.START_STICKY], so the system restarts the service after killing it when
   *   resources are available again.
   */
  override fun onStartCommand(
    intent: Intent?,
    flags: Int,
    startId: Int,
  ): Int {
    // A START_STICKY restart delivers a null intent, so it falls to the else branch and the
    // service stops itself.
    when (intent?.action) {
      "const_service_helper_3" -> {
        // Turn on the flashlight and start the countdown timer created in onCreate().
        if (timerStarted.not()) {
          setFlashlight(true)
          countDownTimer.start()
        }
      }
      "const_service_helper_4" -> {
        setFlashlight(false)
        stopSelf()
      }
      else -> stopSelf()
    }
    return START_STICKY // Restart the service if it has been killed.
  }

  /**
   * Binding is not supported.
   *
   * @return `null` as we don't want other components to bind to this service.
   */
  override fun onBind(intent: Intent?): IBinder? = null

  /**
   * Called by the system when the service is first created. Do not call this method directly.
   * Creates reference to itself within [instance] field.
   *
   * Starts the foreground notification, reads the auto turn off time from [appPref], acquires the
   * wakelock for that time and creates the [countDownTimer].
   */
  override fun onCreate() {
    super.onCreate()

    instance = this

    // Shows the persistent notification in status bar; tapping it stops the flash.
    val stopIntent = Intent(this, FlashService::class.java).apply {
      action = "const_service_helper_4"
    }
    NotificationHelper.createNotificationChannel(this, "channel_id_STATUS_BAR_ICON", R.string.flashlight)
    val notification = NotificationCompat.Builder(this, "channel_id_STATUS_BAR_ICON")
      .setOngoing(true)
      .setContentTitle(getString(R.string.flashlight))
      .setContentText(getString(R.string.tap_to_stop))
      .setSmallIcon(R.drawable.ic_notification_flash)
      .setColor(ContextCompat.getColor(this, R.color.blue_600))
      .setContentIntent(NotificationHelper.getServicePendingIntent(this, stopIntent))
      .setPriority(NotificationCompat.PRIORITY_MIN)
      .setWhen(System.currentTimeMillis())
      .build()
    // Promotes the service to the foreground before the rest of the setup runs.
    startForeground(1002, notification)

    appPref = AppPreferences.getInstance(this)

    flashController = FlashController(this)

    liveRemainingSeconds = TimerState.remainingSeconds

    val autoOffDurationInSeconds = appPref.getInt("auto_turn_off_time_in_seconds")
    // Multiplying by a Long keeps the product out of Int overflow. For example, 60 seconds gives
    // 60000 ms.
    val timerInterval = autoOffDurationInSeconds * 1000L

    // Acquire a wakelock to keep the CPU running.
    val powerManager = getSystemService(POWER_SERVICE) as PowerManager
    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "FlashService: lock")
    // The lock releases itself after timerInterval, so it may no longer be held by the time
    // onDestroy() runs.
    wakeLock.acquire(timerInterval)

    // This only creates the timer. It starts on the start action in onStartCommand().
    countDownTimer = CountdownTicker(timerInterval, this)
  }

  /**
   * Called by the system when the service is no longer used and is being destroyed.
   *
   * Stops the countdown timer, turns off the flashlight, sets [liveRemainingSeconds] to zero,
   * releases the [wakeLock] and clears [instance].
   */
  override fun onDestroy() {
    // Cancelled first so that no later onTick() overwrites the zero published below.
    countDownTimer.cancel()

    // The torch is switched off before release(), while the flashlight is still usable.
    flashController.flashlight.setTorch(false)

    flashController.flashlight.release()

    liveRemainingSeconds.value = 0

    // Calling release() on a reference-counted lock that has already timed out throws, so isHeld
    // is checked first.
    if (wakeLock.isHeld) {
      wakeLock.release()
    }

    instance = null

    super.onDestroy()
  }

  /**
   * Switch on/off the flashlight and update the widgets.
   *
   * @param on A `Boolean` whether to switch on or off.
   */
  fun setFlashlight(on: Boolean) {
    flashController.flashlight.setTorch(on)
    updateWidgets(this)
  }

  /**
   * Counts down the auto turn off time in one second steps.
   *
   * [CountDownTimer.onTick] - publishes the remaining seconds.
   *
   * onFinish() - stops the service.
   */
  class CountdownTicker(millis: Long, val service: FlashService) : CountDownTimer(millis, 1e3.toLong()) {

    override fun onTick(millisUntilFinished: Long) {
      // Marks the timer as running so that onStartCommand() does not start it again.
      service.timerStarted = true
      // Float division rounds instead of truncating. For example, 4999 ms gives 4.999, which
      // publishes 5.
      val seconds = millisUntilFinished / 1e3F
      service.liveRemainingSeconds.value = seconds.roundToInt()
    }

    override fun onFinish() {

      // Don't have to remove the Wakelock, onDestroy() is called, and that is handling.
      service.stopSelf() // Stop the service and hence removing the notification from the tray.
    }
  }
}
