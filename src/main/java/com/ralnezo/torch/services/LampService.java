/*
 * Keeps the night lamp running as a foreground service and optionally counts down its timer.
 * onCreate posts an ongoing notification, calls startForeground, marks the shared LiveData as
 * running and builds a countdown from the stored length. onStartCommand then either starts the
 * countdown, when it gets the start action and the timer preference is on, or stops the service
 * for any other intent. onDestroy cancels the countdown and resets both shared LiveData values, so
 * observers see the lamp stopped with zero seconds left.
 */
package com.ralnezo.torch.services;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.ralnezo.torch.R;

import helpers.LiveDataHolder;
import helpers.NotificationHelper;

import prefs.AppPreferences;

import timers.LampCountDownTimer;

public final class LampService extends Service {
    public CountDownTimer countDownTimer;
    public MutableLiveData<Integer> liveRemainingSeconds;
    public MutableLiveData<Boolean> liveIsLampServiceRunning;
    public boolean isTimerRunning;
    public AppPreferences appPref;

    @Override
    public void onCreate() {
        super.onCreate();
        // Preferences are read here, before getTimerMillis runs at the end of onCreate, because
        // that method needs appPref.
        appPref = AppPreferences.Companion.getInstance(this);

        // tapping the notification sends this action, which stops the service
        Intent serviceHelperIntent = new Intent(this, LampService.class);
        serviceHelperIntent.setAction("const_service_helper_2");

        // foreground notification
        NotificationHelper.createNotificationChannel(this, "channel_id_NIGHT_LAMP", R.string.night_lamp);
        // The channel is created on the line above, before this builder uses its id.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "channel_id_NIGHT_LAMP");
        notificationBuilder.setOngoing(true);

        notificationBuilder.setContentTitle(getString(R.string.night_lamp));
        notificationBuilder.setContentText(getString(R.string.tap_to_stop));
        notificationBuilder.setSmallIcon(R.drawable.ic_night_lamp);
        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.blue_600));

        notificationBuilder.setContentIntent(NotificationHelper.getServicePendingIntent(this, serviceHelperIntent));
        // The minimum priority keeps the lamp notification low in the shade while the ongoing flag
        // keeps it from being swiped away.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
        notificationBuilder.setWhen(System.currentTimeMillis());

        Notification notification = notificationBuilder.build();

        // startForeground runs early in onCreate, so the service is in the foreground before any
        // countdown work; 1001 is the notification id shown for it.
        startForeground(1001, notification);

        // These LiveData objects live in LiveDataHolder and are shared with the rest of the app,
        // so the values set here reach any observer.
        liveRemainingSeconds = LiveDataHolder.liveRemainingSeconds;
        liveIsLampServiceRunning = LiveDataHolder.liveIsLampServiceRunning;
        // setValue needs the main thread, which is where onCreate runs.
        liveIsLampServiceRunning.setValue(Boolean.TRUE);

        long timerMillis = getTimerMillis();
        countDownTimer = new LampCountDownTimer(timerMillis, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A system restart under START_STICKY can deliver a null intent; it then gets no action
        // and falls into the stop branch.
        String action = intent == null ? null : intent.getAction();
        if ("const_service_helper_1".equals(action)) {
            // A countdown that is already running is cancelled and replaced, and the remaining
            // seconds are reset to 0 before a new start.
            if (isTimerRunning) {
                countDownTimer.cancel();
                long timerMillis = getTimerMillis();
                countDownTimer = new LampCountDownTimer(timerMillis, this);
                liveRemainingSeconds.setValue(0);
            }
            if (appPref.getBoolean("lamp_is_timer_on")) {
                // Built again, so a countdown that starts after onCreate uses the length stored now.
                countDownTimer = new LampCountDownTimer(getTimerMillis(), this);
                countDownTimer.start();
            }
        } else {
            // any other action, also a missing intent, stops the service
            stopSelf();
        }
        // START_STICKY lets the system recreate the service; the null intent it may send then
        // stops it through the branch above.
        return START_STICKY;
    }

    public final long getTimerMillis() {
        // The 1000L multiplier makes the product a long, so a large stored value cannot overflow
        // int; for example, 1200 seconds gives 1,200,000 ms.
        return appPref.getInt("lamp_timer_in_seconds") * 1000L;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // countDownTimer is always assigned in onCreate, so it can be cancelled here even if no
        // countdown was started.
        countDownTimer.cancel();
        liveRemainingSeconds.setValue(0);
        liveIsLampServiceRunning.setValue(Boolean.FALSE);
        super.onDestroy();
    }
}
