/*
 * Every launched controller is recorded so that the @After step can pause, stop and destroy it.
 * Time only advances when a test calls idle, which steps the main looper in 16 ms slices, and
 * waitFor adds real sleeps for work done off the main thread.
 */
package com.ralnezo.torch.lamp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.ralnezo.torch.ui.activities.LampActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import prefs.AppPreferences;

/** What the lamp tests share: launching the lamp screen, the clock, and reading it. */
abstract class LampTestBase {
    /**
     * Every controller that launch() built in this test, torn down in order by destroyScreens.
     */
    private final List<ActivityController<LampActivity>> started = new ArrayList<>();

    /**
     * Robolectric makes a new Application for each test, but the view-model factory keeps the
     * first one it was given, and with it the first test's preferences. Frames come with the test
     * clock only, so animations take their own time.
     */
    @Before
    public void setUpHost() throws ReflectiveOperationException {
        // Pauses Choreographer so frames run on the looper and advance only when idle moves the
        // clock.
        ShadowChoreographer.setPaused(true);
        // Clearing the static _instance field makes the factory's next use build a new instance
        // around the current test's Application.
        Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Ends the screens, so their flows stop within the test. */
    @After
    public void destroyScreens() {
        for (ActivityController<LampActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        // Runs whatever the teardown posted to the main looper before the next test starts.
        idle(Duration.ZERO);
    }

    static AppPreferences prefs() {
        // Looked up on every call so it follows the current test's Application.
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    LampActivity launch() {
        // setup() takes the activity through create, start and resume and makes it visible. A
        // looper run then settles any posted work before the test reads the screen.
        ActivityController<LampActivity> controller = Robolectric.buildActivity(LampActivity.class).setup();
        started.add(controller);
        idle(Duration.ZERO);
        return controller.get();
    }

    /** Runs the main thread for the given time, a frame at a time, as on a display. */
    static void idle(Duration duration) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Steps in 16 ms slices with a shorter last one, so 500 ms runs 31 slices of 16 and one of
        // 4. Duration.ZERO skips the loop and only runs what is already due.
        for (long left = duration.toMillis(); left > 0; left -= 16) {
            looper.idleFor(Duration.ofMillis(Math.min(16, left)));
        }
        looper.idle();
    }

    /** Waits for work on the timer's background thread to reach the screen. */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of a 10 ms sleep plus a looper run, about three seconds of real time,
        // before the assertion fails with the given message.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(Duration.ZERO);
        }
        assertTrue(what, done.getAsBoolean());
    }

    static int background(LampActivity activity) {
        // Expects the root background to be a ColorDrawable, and any other drawable ends the test
        // with ClassCastException.
        return ((ColorDrawable) activity.binding.getRoot().getBackground()).getColor();
    }

    static boolean shown(View view) {
        // Only VISIBLE counts, so INVISIBLE and GONE both read as not shown.
        return view.getVisibility() == View.VISIBLE;
    }
}
