package com.ralnezo.torch.services;

import a0.k_2;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.lifecycle.u_2;

import com.ralnezo.torch.R;

import helpers.LiveDataHolder;
import helpers.NotificationHelper;

import prefs.AppPref;

import q3.h40;

import timers.LampCountDownTimer;

/**
 * Foreground service for the night lamp. It reports its state through the LiveDataHolder fields
 * and times itself from "lamp_timer_in_seconds".
 */
public final class LampService extends Service {
    public CountDownTimer countDownTimer;
    public u_2<Integer> liveRemainingSeconds;
    public u_2<Boolean> liveIsLampServiceRunning;
    public boolean isTimerRunning;
    public AppPref appPref;

    @Override
    public void onCreate() {
        super.onCreate();
        appPref = AppPref.Companion.getInstance(this);

        // tapping the notification sends this action, which stops the service
        Intent serviceHelperIntent = new Intent(this, LampService.class);
        serviceHelperIntent.setAction("const_service_helper_2");

        // foreground notification
        NotificationHelper.createChannel(this, "channel_id_NIGHT_LAMP", R.string.night_lamp);
        k_2 notificationBuilder = new k_2(this, "channel_id_NIGHT_LAMP");
        // 2 is Notification.FLAG_ONGOING_EVENT
        notificationBuilder.e(2, true);

        notificationBuilder.d(getString(R.string.night_lamp));
        notificationBuilder.c(getString(R.string.tap_to_stop));
        notificationBuilder.p.icon = R.drawable.ic_night_lamp;
        notificationBuilder.m = b0.a_2.b(this, R.color.blue_600);

        notificationBuilder.g = NotificationHelper.getPendingIntent(this, serviceHelperIntent);
        notificationBuilder.h = -2;
        notificationBuilder.p.when = System.currentTimeMillis();

        Notification notification = notificationBuilder.a();

        startForeground(1001, notification);

        liveRemainingSeconds = LiveDataHolder.liveRemainingSeconds;
        liveIsLampServiceRunning = LiveDataHolder.liveIsLampServiceRunning;
        liveIsLampServiceRunning.j(Boolean.TRUE);

        long timerMillis = getTimerMillis();
        // The timer is created but not started. onCreate always runs before onStartCommand, so
        // countDownTimer is never null there or in onDestroy.
        countDownTimer = new LampCountDownTimer(timerMillis, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (h40.e(action, "const_service_helper_1")) {
            // A repeated start while a countdown is running discards it and builds a new one, so
            // the lamp gets the full, possibly changed, duration again.
            if (isTimerRunning) {
                countDownTimer.cancel();
                long timerMillis = getTimerMillis();
                countDownTimer = new LampCountDownTimer(timerMillis, this);
                liveRemainingSeconds.j(0);
            }
            // With the timer switched off, the lamp keeps running without a countdown until a stop
            // action arrives.
            if (appPref.getBoolean("lamp_is_timer_on")) {
                countDownTimer.start();
            }
        } else {
            // any other action, also a missing intent, stops the service
            stopSelf();
        }
        // After the process is killed, a sticky restart comes with a null intent. That null intent
        // reaches the else branch and stops the service.
        return START_STICKY;
    }

    public final long getTimerMillis() {
        // The long multiplication keeps large values from overflowing int: 1200 s gives 1,200,000
        // ms. A stored 0 gives a zero-length timer.
        return appPref.getInt("lamp_timer_in_seconds") * 1000L;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Cancel first so the countdown cannot fire after the service is gone.
        countDownTimer.cancel();
        liveRemainingSeconds.j(0);
        liveIsLampServiceRunning.j(Boolean.FALSE);
        super.onDestroy();
    }
}
