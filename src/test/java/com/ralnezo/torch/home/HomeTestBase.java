/*
 * Shared set-up and helpers for the home tests. Before each test it resets the view-model factory,
 * gives WorkManager real executors, clears preferences, grants notification permission, and adds
 * camera "0" with a flash and the torch off. After each test it destroys launched activities,
 * cancels all work and directly run workers, and waits for the torch to go off. Subclasses start
 * screens with launch, drive the main looper with idle or waitFor, and read state through torchOn,
 * torchWork, navHost, shown, destination and prefs.
 */
package com.ralnezo.torch.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.ralnezo.torch.R;
import com.ralnezo.torch.ui.activities.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;

import prefs.AppPreferences;

/** What the home-side tests share: a fresh WorkManager, cleared preferences, a back camera with a flash. */
public abstract class HomeTestBase {
    /**
     * The unique work name that torchWork queries; the app must enqueue its torch work under the
     * same name.
     */
    static final String WORK = "com.ralnezo.torch.FlashLightWorker";
    Application app;
    CameraManager cameraManager;

    @Before
    public void setUpHost() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        // The view-model factory keeps the first test's Application, and with it its preferences.
        Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        // Nulls the static cached factory, so the next one is built with this test's Application.
        instance.set(null, null);
        // Real executors, as on a device: the worker asks for the foreground from its own thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        // commit, unlike apply, finishes the clear before the activity can read preferences.
        AppPreferences.getInstance(app).sharedPreferences.edit().clear().commit();
        // No review dialog (it comes at random without this permission).
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        cameraManager = app.getSystemService(CameraManager.class);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(flash);
        // A back-facing camera with a flash under id "0", which torchOn and the reset below also
        // use.
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(cameraManager).addCamera("0", flash);
        try {
            // setTorchMode throws a checked exception, so it is rethrown as an AssertionError to
            // fail the set-up.
            cameraManager.setTorchMode("0", false);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Every launched controller is kept, so tearDownHost can end each one.
     */
    private final List<ActivityController<HomeActivity>> started = new ArrayList<>();

    HomeActivity launch() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        started.add(controller);
        // Runs tasks posted during start-up before the test touches the screen.
        idle();
        return controller.get();
    }

    /** Workers a test runs by itself. */
    final List<Future<?>> workers = new ArrayList<>();

    /** Ends the screens and the torch work, so nothing of this test runs on into the next. */
    @After
    public void tearDownHost() throws Exception {
        for (ActivityController<HomeActivity> controller : started) {
            // Follows the lifecycle order pause, stop, destroy, so each screen lets go of its
            // observers and the torch.
            controller.pause().stop().destroy();
        }
        // get() blocks until the cancellation has been applied.
        WorkManager.getInstance(app).cancelAllWork().getResult().get();
        // Workers run outside WorkManager are not reached by cancelAllWork, so their futures are
        // cancelled with interruption.
        workers.forEach(worker -> worker.cancel(true));
        // The torch must be off before the work database closes, or the next test could start with
        // it on.
        waitFor("torch released", () -> !torchOn());
        Thread.sleep(50);
        WorkManagerTestInitHelper.closeWorkDatabase();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work and flows also run on other threads). */
    static void waitFor(String what, BooleanSupplier condition) {
        // Gives up after 15 s. Each round moves the main looper clock 10 ms and sleeps 5 ms of
        // real time, so other threads can progress. A timeout fails with `what` as the message.
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(what, condition.getAsBoolean());
    }

    boolean torchOn() {
        // Reads the shadow camera's torch state for id "0", not the app's own view of it.
        return shadowOf(cameraManager).getTorchMode("0");
    }

    List<WorkInfo> torchWork() throws Exception {
        // Blocks until WorkManager answers; an empty list means nothing was enqueued under WORK.
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork(WORK).get();
    }

    static NavHostFragment navHost(HomeActivity activity) {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    static Fragment shown(HomeActivity activity) {
        // The primary navigation fragment is the current page destination, never a dialog.
        return navHost(activity).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The nav host's fragment of this class (a dialog destination is not the primary one). */
    static <T extends Fragment> T destination(HomeActivity activity, Class<T> type) {
        // Returns the first fragment of the type in the nav host's list, or null if none.
        for (Fragment fragment : navHost(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    AppPreferences prefs() {
        return AppPreferences.getInstance(app);
    }
}
