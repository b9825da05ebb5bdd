/*
 * Starts one activity under Robolectric with native graphics, draws its window into a bitmap saved
 * as a PNG under target, and prints every visible, non-empty text. The activity comes from the
 * activity system property. Before the start, a test WorkManager and a battery capacity are set
 * up, which the screens read.
 */
package com.ralnezo.torch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command, not a test: `mvn -B -o test -Dtest=StartRunner [-Dactivity=.ui.activities.LampActivity]`
 * starts the launcher (or the manifest activity named, in full or from the package on) under
 * Robolectric, saves a screenshot to target/ and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", ".ui.activities.HomeActivity");
        // A leading dot adds the app package, so ".ui.activities.LampActivity" becomes
        // "com.ralnezo.torch.ui.activities.LampActivity". asSubclass throws if the class is not an
        // Activity.
        Class<? extends Activity> activityClass =
                Class.forName(name.startsWith(".") ? "com.ralnezo.torch" + name : name).asSubclass(Activity.class);
        // WorkManager starts from a content provider on a device; Robolectric starts none.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication());
        // The host's battery: 80 %, not charging.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BatteryManager.class))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        // setup drives the activity through create, start, resume and visible, so the window has
        // been laid out.
        Activity activity = Robolectric.buildActivity(activityClass).setup().get();
        // Runs tasks posted during start-up, so the screenshot and texts show what they set.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size, and createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", activityClass.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activityClass.getName() + "; screenshot " + png.getAbsolutePath());
        printTexts(root);
    }

    /**
     * Walks the tree depth-first in child order. An invisible or gone view is skipped together
     * with all its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
