/*
 * Tests of turning the torch on and off in several ways: the home toggle with its progress bar and
 * foreground notification, the camera-permission flow, the off-timer, and a timer change while the
 * torch is on. They also run FlashLightWorker directly to check its timer, shake, cancel and
 * vibration endings. Torch state comes from the shadow camera that HomeTestBase sets up. Work runs
 * on real executors, so checks wait on conditions instead of idling once.
 */
package com.ralnezo.torch.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.VibratorManager;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestListenableWorkerBuilder;

import com.google.common.util.concurrent.ListenableFuture;
import com.ralnezo.torch.R;
import com.ralnezo.torch.ui.activities.HomeActivity;
import com.ralnezo.torch.worker.FlashLightWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import permission.PermissionsFragment;

@RunWith(RobolectricTestRunner.class)
public class TorchTest extends HomeTestBase {

    @Test
    public void tapsTurnTheTorchOnInTheForegroundAndOff() {
        // Granted up front, so the tap turns the torch on without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // With no stored length, the default 5-minute timer applies.
        prefs().put(true, "is_flashlight_off_timer_on");
        HomeActivity activity = launch();
        View toggle = activity.findViewById(R.id.bil_turn_off);
        ProgressBar progress = activity.findViewById(R.id.timer_progress);
        toggle.performClick();
        waitFor("torch on", this::torchOn);
        waitFor("shown on", toggle::isSelected);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The progress maximum is the timer length in seconds: 300,000 ms ÷ 1000 = 300.
        assertEquals(300, progress.getMax());
        Notification notification = null;
        // Drains every started service, keeping the last notification passed along.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            notification = started.getParcelableExtra("KEY_NOTIFICATION") != null ? started.getParcelableExtra("KEY_NOTIFICATION") : notification;
        }
        // The flashlight channel shows that the torch work ran in the foreground.
        assertEquals("channel_id_flashlight", notification.getChannelId());
        toggle.performClick();
        waitFor("torch off", () -> !torchOn());
        waitFor("shown off", () -> !toggle.isSelected());
        // Hidden with INVISIBLE, so the layout keeps its space.
        assertEquals(View.INVISIBLE, progress.getVisibility());
    }

    @Test
    public void cameraPermissionAnswersDecideTheToggle() throws Exception {
        HomeActivity activity = launch();
        FragmentManager fragments = activity.getSupportFragmentManager();
        View toggle = activity.findViewById(R.id.bil_turn_off);
        // Denied for good: nothing happens, and the asking fragment is gone.
        toggle.performClick();
        // With no rationale to show, a denial counts as final: no work, and the invisible asking
        // fragment is removed.
        answer(activity, false);
        assertTrue(torchWork().isEmpty());
        assertEquals(null, fragments.findFragmentByTag("InvisiblePermissionFragment.Tag"));
        // Denied once: the rationale asks again; a denial there toasts, a grant closes it.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        toggle.performClick();
        answer(activity, false);
        // This time a denial brings up the rationale dialog under its own tag.
        PermissionsFragment rationale = (PermissionsFragment) fragments.findFragmentByTag("PermissionsFragment");
        assertNotNull(rationale);
        View allow = ((AlertDialog) rationale.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        allow.performClick();
        answer(activity, false);
        assertEquals("Camera permission denied", ShadowToast.getTextOfLatestToast());
        allow.performClick();
        answer(activity, true);
        // A grant from the rationale only closes it. No torch work starts, as the next check
        // shows.
        assertFalse(rationale.isAdded());
        assertTrue(torchWork().isEmpty());
        // Granted from the toggle: the torch goes on.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        toggle.performClick();
        answer(activity, true);
        waitFor("torch on", this::torchOn);
    }

    /**
     * Plays the system's side of a permission request. It optionally grants in the shadow app,
     * then delivers one result for the last request.
     */
    private void answer(HomeActivity activity, boolean grant) {
        idle();
        // The request the activity made most recently, with its code and permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (grant) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        // As the system's answer does, this ends the request, so the next one is not refused.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // One result is passed, so this fits requests for a single permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle();
    }

    @Test
    public void offTimerEndsTheTorchAndATimerChangeRestartsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        prefs().put(true, "is_flashlight_off_timer_on");
        // 300 ms, so the timer ends the torch soon after it comes on.
        prefs().put(300L, "flashlight_off_timer_millis");
        View toggle = launch().findViewById(R.id.bil_turn_off);
        toggle.performClick();
        waitFor("torch on", this::torchOn);
        waitFor("torch off by the timer", () -> !torchOn());
        waitFor("shown off", () -> !toggle.isSelected());
        // Stored while the torch is off; the next tap runs with a 60-second timer.
        prefs().put(60_000L, "flashlight_off_timer_millis");
        toggle.performClick();
        waitFor("shown on", toggle::isSelected);
        UUID first = torchWork().get(0).getId();
        prefs().put(120_000L, "flashlight_off_timer_millis");
        // Changing the length while the torch is on replaces the work, which shows up as a new
        // work id.
        waitFor("work restarted", () -> !first.equals(workId()));
        waitFor("torch on again", this::torchOn);
    }

    /**
     * Wraps the checked exceptions, so this fits a BooleanSupplier.
     */
    private UUID workId() {
        try {
            return torchWork().get(0).getId();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Held while it runs, as WorkManager holds its workers. */
    private final List<FlashLightWorker> held = new ArrayList<>();

    /**
     * Builds and starts the worker outside WorkManager. Its future is registered so tearDownHost
     * cancels it. Returns once the torch is on.
     */
    private ListenableFuture<ListenableWorker.Result> startWorker() {
        FlashLightWorker worker = TestListenableWorkerBuilder.from(app, FlashLightWorker.class).build();
        // Keeps a reference to the worker for as long as it runs.
        held.add(worker);
        ListenableFuture<ListenableWorker.Result> result = worker.startWork();
        workers.add(result);
        waitFor("torch on", this::torchOn);
        return result;
    }

    @Test
    public void workerEndsOnItsTimerOnAShakeWhenSetAndOnACancel() throws Exception {
        prefs().put(true, "is_flashlight_off_timer_on");
        prefs().put(200L, "flashlight_off_timer_millis");
        // A 200 ms timer ends the work with success, and the torch is off by then.
        assertEquals(ListenableWorker.Result.success(), startWorker().get(5, TimeUnit.SECONDS));
        assertFalse(torchOn());

        // With the timer off, only a shake or a cancel can end the next run.
        prefs().put(false, "is_flashlight_off_timer_on");
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ListenableFuture<ListenableWorker.Result> unshakable = startWorker();
        // The shake setting is still off, so the torch stays on after the shake.
        shadowOf(sensors).sendSensorEventToListeners(shake(accelerometer));
        Thread.sleep(100);
        assertTrue(torchOn());
        // Cancelling the future ends the worker and releases the torch.
        unshakable.cancel(true);
        waitFor("torch off on cancel", () -> !torchOn());

        prefs().put(true, "turn_off_flashlight_by_shake");
        ListenableFuture<ListenableWorker.Result> shakable = startWorker();
        // Waits for the worker to register its listener, or the events below would reach no one.
        waitFor("listening", () -> !shadowOf(sensors).getListeners().isEmpty());
        // A resting reading of gravity alone on z does not end the work.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.81f}).build());
        Thread.sleep(100);
        assertTrue(torchOn());
        shadowOf(sensors).sendSensorEventToListeners(shake(accelerometer));
        // The shake ends the work with success.
        assertEquals(ListenableWorker.Result.success(), shakable.get(5, TimeUnit.SECONDS));
        assertFalse(torchOn());
    }

    @Test
    public void shakeSettingWithoutAnAccelerometerKeepsTheTorchOnUntilCancelled() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        prefs().put(true, "turn_off_flashlight_by_shake");
        // No accelerometer is added in this test, so the shake setting has nothing to listen to.
        View toggle = launch().findViewById(R.id.bil_turn_off);
        toggle.performClick();
        waitFor("torch on", this::torchOn);
        // Three seconds with no ending shows that the torch stays on until the toggle turns it
        // off.
        Thread.sleep(3000);
        idle();
        assertTrue(torchOn());
        toggle.performClick();
        waitFor("torch off", () -> !torchOn());
    }

    private static android.hardware.SensorEvent shake(Sensor accelerometer) {
        // 30 on x, about three times the 9.81 of gravity on z.
        return SensorEventBuilder.newBuilder(accelerometer, new float[]{30f, 0, 9.81f}).build();
    }

    @Test
    public void workerVibratesAtTheEndOnlyWhenSet() throws Exception {
        prefs().put(true, "is_flashlight_off_timer_on");
        // A 100 ms timer with a 70 ms vibration length stored.
        prefs().put(100L, "flashlight_off_timer_millis");
        prefs().put(70L, "vibration_duration_millis");
        startWorker().get(5, TimeUnit.SECONDS);
        android.os.Vibrator vibrator = app.getSystemService(VibratorManager.class).getDefaultVibrator();
        // Vibration is off, so the run ends without a 70 ms vibration.
        assertNotEquals(70L, shadowOf(vibrator).getMilliseconds());
        prefs().put(true, "is_vibration_on");
        startWorker().get(5, TimeUnit.SECONDS);
        // With vibration on, the end of the run vibrates for the stored 70 ms.
        assertEquals(70L, shadowOf(vibrator).getMilliseconds());
    }
}
