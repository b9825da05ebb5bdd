/*
 * Runs LampService directly and checks its foreground notification, plus the running flag and
 * remaining seconds it publishes through LiveDataHolder. It also checks how the countdown follows
 * the stored timer. Each test clears preferences, writes its own, then starts the service with
 * "const_service_helper_1". Seconds pass only when passSeconds idles the main looper, and later
 * starts on the same controller reach the already running service.
 */
package com.ralnezo.torch.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import helpers.LiveDataHolder;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class LampServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppPreferences prefs;

    @Before
    public void clearPrefs() {
        prefs = AppPreferences.getInstance(app);
        prefs.sharedPreferences.edit().clear().commit();
    }

    private Intent startIntent() {
        return new Intent(app, LampService.class).setAction("const_service_helper_1");
    }

    private static void passSeconds(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static int secondsLeft() {
        // Unboxes the LiveData value, so it throws NullPointerException if nothing has been
        // published yet.
        return LiveDataHolder.liveRemainingSeconds.getValue();
    }

    @Test
    public void lampRunsInForegroundCountsDownStoredTimeAndStopsAtZero() {
        prefs.put(true, "lamp_is_timer_on");
        prefs.put(1200, "lamp_timer_in_seconds");
        // Builds, creates and starts the service with start id 1.
        ServiceController<LampService> controller = Robolectric.buildService(LampService.class, startIntent()).create().startCommand(0, 1);
        LampService service = controller.get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Night lamp", notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification's tap sends the action that notificationTapActionStopsTheLamp shows
        // stopping the lamp.
        assertEquals("const_service_helper_2", shadowOf(notification.contentIntent).getSavedIntent().getAction());
        assertTrue(LiveDataHolder.liveIsLampServiceRunning.getValue());

        passSeconds(10);
        // 1200 stored less 10 passed leaves 1190.
        assertEquals(1190, secondsLeft());
        assertFalse(shadowOf(service).isStoppedBySelf());

        passSeconds(1190);
        // The last 1190 seconds reach zero and the service stops itself. After destroy, the count
        // reads 0 and the running flag reads false.
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        assertEquals(0, secondsLeft());
        assertFalse(LiveDataHolder.liveIsLampServiceRunning.getValue());
    }

    @Test
    public void newStartCountsTheLengthStoredAtThatStart() {
        // With the timer off, the lamp stays on with no countdown.
        prefs.put(false, "lamp_is_timer_on");
        ServiceController<LampService> controller = Robolectric.buildService(LampService.class, startIntent()).create().startCommand(0, 1);
        // Two hours pass with no self-stop, since no countdown runs.
        passSeconds(7200);
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());

        // Switching to 20 minutes while on starts a 20 minute countdown.
        prefs.put(1200, "lamp_timer_in_seconds");
        prefs.put(true, "lamp_is_timer_on");
        // Start id 2 on the same service, after the timer was switched on with 1200 s.
        controller.withIntent(startIntent()).startCommand(0, 2);
        passSeconds(100);
        // 1200 - 100 = 1100.
        assertEquals(1100, secondsLeft());

        // A start while counting begins again with the newly stored length.
        prefs.put(1800, "lamp_timer_in_seconds");
        // A third start restarts the count from 1800, so one second later 1799 remain rather than
        // anything left of the old run.
        controller.withIntent(startIntent()).startCommand(0, 3);
        passSeconds(1);
        assertEquals(1799, secondsLeft());
        controller.destroy();
    }

    @Test
    public void notificationTapActionStopsTheLamp() {
        ServiceController<LampService> controller = Robolectric.buildService(LampService.class, startIntent()).create().startCommand(0, 1);
        // The tap action, sent as a second start, makes the running service stop itself.
        controller.withIntent(new Intent(app, LampService.class).setAction("const_service_helper_2")).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }
}
