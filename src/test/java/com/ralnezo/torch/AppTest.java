/*
 * Checks that App.onCreate maps the stored theme number to AppCompat's default night mode: 0 is
 * no, 1 is yes and 2 follows the system. Each case stores the number and then reruns onCreate on
 * the same Robolectric application.
 */
package com.ralnezo.torch;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private int startWithStoredTheme(int theme) {
        App app = (App) RuntimeEnvironment.getApplication();
        // putInt takes the value first and the key second.
        AppPreferences.getInstance(app).putInt(theme, "current_theme");
        app.onCreate();
        return AppCompatDelegate.getDefaultNightMode();
    }

    @Test
    public void startAppliesTheStoredTheme() {
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, startWithStoredTheme(0));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, startWithStoredTheme(1));
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, startWithStoredTheme(2));
    }
}
