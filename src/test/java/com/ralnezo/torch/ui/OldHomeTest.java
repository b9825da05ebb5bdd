/*
 * Exercises HomeActivity's lamp page under Robolectric. It covers the start destination and
 * banner, auto-on starting FlashService, the colour and brightness controls and what they store,
 * and stored values reapplied on resume. It also covers the auto-off label, the timer sheet, and
 * the on/off button that drives LampService. Robolectric only records services the activity
 * starts, so where a service matters the test takes the recorded intent and runs the service
 * itself. Preferences are cleared and the lamp-running flag reset before each test, and the
 * activity is torn down after it.
 */
package com.ralnezo.torch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.ads.AdView;
import com.ralnezo.torch.R;
import com.ralnezo.torch.services.FlashService;
import com.ralnezo.torch.services.LampService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;

import helpers.LiveDataHolder;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppPreferences prefs;
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;

    @Before
    public void setUp() {
        prefs = AppPreferences.getInstance(app);
        prefs.sharedPreferences.edit().clear().commit();
        // Resets the running flag so every test starts with the lamp service marked as not
        // running.
        LiveDataHolder.liveIsLampServiceRunning.setValue(false);
    }

    @After
    public void finish() {
        if (controller != null) {
            // Walks the activity down its lifecycle so that whatever it started ends within the
            // test.
            controller.pause().stop().destroy();
        }
    }

    private void launch() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        // A tenth of a second of looper time lets the navigation host settle and posted startup
        // work run.
        idle(Duration.ofMillis(100));
    }

    private static void idle(Duration duration) {
        // Unlike the lamp base class, this moves the clock in a single step.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private NavController nav() {
        // Looks the navigation host up on each call, since the activity can be recreated.
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragmentHome)).getNavController();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private int background() {
        // Expects a ColorDrawable on the root layout, and another drawable fails with
        // ClassCastException.
        return ((ColorDrawable) activity.binding.clHomeActivity.getBackground()).getColor();
    }

    private static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // A down then an up at the same point 10 ms apart, at the view's vertical centre, so the
        // slider sees a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void freshStartShowsLampAndBannerAndSwitchesTorchOnWhenAutoOn() {
        prefs.put(true, "is_auto_on");
        // With the camera permission granted and auto-on stored, launching records a FlashService
        // start with "const_service_helper_3".
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        launch();
        assertEquals(R.id.lampFragment, nav().getCurrentDestination().getId());
        // The banner AdView sits as the first child of its container.
        assertTrue(activity.binding.adViewContainer.getChildAt(0) instanceof AdView);
        assertNotNull(activity.getAdView());

        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(FlashService.class.getName(), sent.getComponent().getClassName());
        assertEquals("const_service_helper_3", sent.getAction());
        // A camera with a flash is added only now, so the recorded intent can be run against it
        // and the torch checked.
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = app.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", flash);
        ServiceController<FlashService> torch = Robolectric.buildService(FlashService.class, sent).create().startCommand(0, 1);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        torch.destroy();

        // A recreated activity does not switch the torch on again.
        controller.recreate();
        // getNextStartedService removes what it returns, so null here means the recreate recorded
        // no further start.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void autoOnWithoutCameraPermissionLeavesTheTorchOff() {
        prefs.put(true, "is_auto_on");
        launch();
        // Without the permission, no service start is recorded at all.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void colourRandomColourAndBrightnessAreShownAndStored() {
        launch();
        // A tap a third of the way along the colour slider picks a colour that is not white, shows
        // it as the background and stores it.
        touch(view(R.id.sliderLampColor), view(R.id.sliderLampColor).getWidth() / 3f);
        int picked = background();
        assertNotEquals(Color.WHITE, picked);
        assertEquals(picked, prefs.getInt("lamp_color"));

        // The magic colour button picks a different colour, also shown and stored.
        view(R.id.ibMagicColor).performClick();
        assertNotEquals(picked, background());
        assertEquals(background(), prefs.getInt("lamp_color"));

        View slider = view(R.id.sliderBrightness);
        touch(slider, slider.getWidth() / 2f);
        // Brightness is stored as a percent. A tap in the middle lands between 20 and 80, the
        // window gets percent / 100, and the label shows the value rounded with a percent sign.
        float brightness = prefs.getFloat("screen_brightness");
        assertTrue(brightness > 20 && brightness < 80);
        assertEquals(brightness / 100f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(Math.round(brightness) + "%", ((TextView) view(R.id.tvBrightnessPercentage)).getText().toString());
    }

    @Test
    public void storedColourAndBrightnessAreReappliedOnResume() {
        launch();
        // The stored values change while the activity is paused, so only the resume can carry them
        // to the screen.
        controller.pause();
        prefs.putInt(0xFF336699, "lamp_color");
        prefs.put(40f, "screen_brightness");
        controller.resume();
        assertEquals(0xFF336699, background());
        // 40 stored as a percent becomes 0.4 for the window.
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void autoOffLabelShowsNeverMinutesOrWholeHours() {
        launch();
        TextView label = view(R.id.tvAutoOfLampTimer);
        // With the timer off the label reads "Never". Each later check runs right after the store,
        // with no looper run between.
        assertEquals("Never", label.getText().toString());
        prefs.put(1200, "lamp_timer_in_seconds");
        prefs.put(true, "lamp_is_timer_on");
        // 1200 s is 20 minutes, shown in minutes.
        assertEquals("20 minutes", label.getText().toString());
        prefs.put(5400, "lamp_timer_in_seconds");
        // 5400 s is 1.5 h, yet the label shows whole hours only: "1 hour".
        assertEquals("1 hour", label.getText().toString());
        prefs.put(10800, "lamp_timer_in_seconds");
        // 10800 s is 3 h.
        assertEquals("3 hours", label.getText().toString());
    }

    @Test
    public void onOffButtonRunsLampServiceKeepsScreenOnAndHidesControls() {
        launch();
        view(R.id.btnTurnONLamp).performClick();
        // The button records a LampService start with "const_service_helper_1", and the test then
        // runs that intent itself.
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(LampService.class.getName(), sent.getComponent().getClassName());
        assertEquals("const_service_helper_1", sent.getAction());
        ServiceController<LampService> service = Robolectric.buildService(LampService.class, sent).create().startCommand(0, 1);
        idle(Duration.ofMillis(100));

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        WindowInsetsControllerCompat bars = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        // While lit, the system bars are set to come back only transiently when swiped.
        assertEquals(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, bars.getSystemBarsBehavior());
        assertEquals(View.VISIBLE, view(R.id.llLampBackground).getVisibility());
        // The controls are still shown shortly after switching on. Once five seconds have passed,
        // they and the ad container are hidden.
        idle(Duration.ofSeconds(5));
        assertEquals(View.GONE, view(R.id.llLampBackground).getVisibility());
        assertEquals(View.GONE, activity.binding.adViewContainer.getVisibility());

        view(R.id.btnTurnONLamp).performClick();
        // A second press records a stop of LampService. Destroying it and idling then clears
        // keep-screen-on.
        assertEquals(LampService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        idle(Duration.ofMillis(100));
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void controlsStayShownAfterTheLampIsTurnedOff() {
        launch();
        view(R.id.btnTurnONLamp).performClick();
        ServiceController<LampService> service = Robolectric.buildService(LampService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idle(Duration.ofMillis(100));
        view(R.id.btnTurnONLamp).performClick();
        service.destroy();
        // Six seconds pass, beyond the five-second hide, yet the controls stay shown because the
        // lamp was put out first.
        idle(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, view(R.id.llLampBackground).getVisibility());
    }

    @Test
    public void timerSheetShowsStoredChoiceAndStoresThePick() {
        prefs.put(1800, "lamp_timer_in_seconds");
        prefs.put(true, "lamp_is_timer_on");
        launch();
        view(R.id.clAutoOffTimer).performClick();
        idle(Duration.ofMillis(100));
        assertEquals(R.id.lampTimerBottomDialog, nav().getCurrentDestination().getId());
        DialogFragment sheet = (DialogFragment) navHostChild();
        RadioGroup group = sheet.requireDialog().findViewById(R.id.radioGroup);
        // 1800 s stored with the timer on checks the 30-minute choice.
        assertEquals(R.id.radio30min, group.getCheckedRadioButtonId());

        // Picking two hours stores 7200 s, returns to the lamp page and updates the label.
        sheet.requireDialog().findViewById(R.id.radio2h).performClick();
        idle(Duration.ofMillis(100));
        assertEquals(7200, prefs.getInt("lamp_timer_in_seconds"));
        assertEquals(R.id.lampFragment, nav().getCurrentDestination().getId());
        assertEquals("2 hours", ((TextView) view(R.id.tvAutoOfLampTimer)).getText().toString());

        view(R.id.clAutoOffTimer).performClick();
        idle(Duration.ofMillis(100));
        ((DialogFragment) navHostChild()).requireDialog().findViewById(R.id.radioNever).performClick();
        // Choosing never sets the label to "Never" but leaves the stored length at 7200.
        assertEquals("Never", ((TextView) view(R.id.tvAutoOfLampTimer)).getText().toString());
        assertEquals(7200, prefs.getInt("lamp_timer_in_seconds"));
    }

    private Fragment navHostChild() {
        // The nav host's second child fragment, which the test treats as the sheet shown over the
        // lamp page.
        return activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragmentHome)
                .getChildFragmentManager().getFragments().get(1);
    }
}
