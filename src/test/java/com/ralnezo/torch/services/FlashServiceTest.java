/*
 * Runs FlashService directly through Robolectric against one fake back camera that has a flash. It
 * checks the torch mode the service sets, its foreground notification, the countdown published
 * through TimerState, and the "const_service_helper_4" action. Preferences are cleared before each
 * test, and time moves only as the tests idle the main looper.
 */
package com.ralnezo.torch.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;

import helpers.TimerState;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class FlashServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppPreferences prefs;

    @Before
    public void setUp() {
        prefs = AppPreferences.getInstance(app);
        // commit() writes synchronously, so the cleared preferences are in place before the
        // service reads them.
        prefs.sharedPreferences.edit().clear().commit();
        // Camera "0", with a flash and a back lens, is the one whose torch mode torchOn reads.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", back);
    }

    private boolean torchOn() {
        return shadowOf(app.getSystemService(CameraManager.class)).getTorchMode("0");
    }

    private ServiceController<FlashService> start() {
        Intent intent = new Intent(app, FlashService.class).setAction("const_service_helper_3");
        // Runs onCreate, then onStartCommand with flags 0 and start id 1, for an intent carrying
        // "const_service_helper_3".
        return Robolectric.buildService(FlashService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void startTurnsTorchOnCountsDownStoredTimeAndTurnsOffAtZero() {
        prefs.put(120, "auto_turn_off_time_in_seconds");
        ServiceController<FlashService> controller = start();
        FlashService service = controller.get();
        assertTrue(torchOn());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Flashlight", notification.extras.getString(Notification.EXTRA_TITLE));
        // Tapping the notification sends the same action that stopActionTurnsTorchOffAndStops
        // shows putting the torch out.
        assertEquals("const_service_helper_4", shadowOf(notification.contentIntent).getSavedIntent().getAction());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // 120 stored seconds less 20 passed leaves 100.
        assertEquals(100, (int) TimerState.remainingSeconds.getValue());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        // The remaining 100 seconds reach zero, and the service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        // Once the service is destroyed, the torch is off and the published count reads 0.
        assertFalse(torchOn());
        assertEquals(0, (int) TimerState.remainingSeconds.getValue());
    }

    @Test
    public void stopActionTurnsTorchOffAndStops() {
        ServiceController<FlashService> controller = start();
        // A second start with start id 2 delivers "const_service_helper_4" to the running service.
        controller.withIntent(new Intent(app, FlashService.class).setAction("const_service_helper_4")).startCommand(0, 2);
        assertFalse(torchOn());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }
}
