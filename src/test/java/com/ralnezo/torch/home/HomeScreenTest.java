/*
 * Robolectric tests of the home activity, run on HomeTestBase's fresh WorkManager, cleared
 * preferences and flash camera. They cover start-up theme, edge-to-edge insets, the banner and
 * auto-on work, the random review dialog, battery broadcasts, the theme menu, the about screen's
 * actions and the battery button. Each test launches through the base class and idles or waits on
 * the main looper before checking.
 */
package com.ralnezo.torch.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdView;
import com.ralnezo.torch.R;
import com.ralnezo.torch.ui.activities.HomeActivity;
import com.ralnezo.torch.ui.fragments.HomeFragment;
import com.ralnezo.torch.view.BatteryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends HomeTestBase {

    @Test
    public void startShowsTheHomeScreenEdgeToEdgeWithBannerAndAutoOn() throws Exception {
        // Set before the launch, so start-up itself enqueues the torch work checked at the end.
        prefs().put(true, "is_auto_on");
        HomeActivity activity = launch();
        // The splash screen hands over to the app theme, which the Material views need.
        assertTrue(activity.getTheme().resolveAttribute(com.google.android.material.R.attr.colorPrimary, new TypedValue(), true));
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        View root = activity.binding.getRoot();
        // Sends 24 px top and 48 px bottom system-bar insets. The root taking them as padding
        // shows that the screen handles insets itself.
        ViewCompat.dispatchApplyWindowInsets(root, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build());
        assertEquals(24, root.getPaddingTop());
        assertEquals(48, root.getPaddingBottom());
        assertTrue(shown(activity) instanceof HomeFragment);
        // The banner is the first child of the card and carries the home unit id.
        assertEquals("YOUR_HOME_AD_UNIT_ID", ((AdView) activity.binding.card.getChildAt(0)).getAdUnitId());
        assertFalse(torchWork().isEmpty());
    }

    @Test
    public void reviewDialogComesOnSomeStartsOnlyWithoutNotificationPermission() throws Exception {
        // The base class grants this permission, and the review dialog can only appear without it.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        int shown = 0;
        // Over 24 launches the dialog must appear on some but not all. At one start in three, as
        // the message says, none would come about 6 times in 100,000.
        for (int i = 0; i < 24; i++) {
            shown += launch().getSupportFragmentManager().findFragmentByTag("ReviewDialog") != null ? 1 : 0;
        }
        assertTrue("one start in three: " + shown, shown > 0 && shown < 24);
        // Auto-on is off in this test, so no torch work exists.
        assertTrue(torchWork().isEmpty());
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Once the permission is granted, no launch shows the dialog.
        for (int i = 0; i < 6; i++) {
            assertNull(launch().getSupportFragmentManager().findFragmentByTag("ReviewDialog"));
        }
    }

    @Test
    public void batteryFollowsTheBroadcasts() {
        // Sent before the launch, because a sticky broadcast reaches a receiver as soon as it
        // registers.
        app.sendStickyBroadcast(battery(42, BatteryManager.BATTERY_STATUS_CHARGING));
        HomeActivity activity = launch();
        BatteryView view = activity.findViewById(R.id.battery_view);
        TextView level = activity.findViewById(R.id.tv_battery_level);
        TextView status = activity.findViewById(R.id.tv_status);
        // The level arrives through flows off the main thread, so the check polls instead of
        // idling once.
        waitFor("42%", () -> "42%".contentEquals(level.getText()));
        assertEquals(42, view.getLevel());
        assertTrue(view.charging);
        // The charging icon's box must be square to within 0.01.
        assertEquals(view.iconRect.width(), view.iconRect.height(), 0.01f);
        assertEquals("Charging", status.getText().toString());
        // A new sticky broadcast replaces the old one and also reaches the running receiver.
        app.sendStickyBroadcast(battery(15, BatteryManager.BATTERY_STATUS_DISCHARGING));
        waitFor("15%", () -> "15%".contentEquals(level.getText()));
        assertFalse(view.charging);
        assertEquals("Not charging", status.getText().toString());
    }

    /**
     * Carries only level and status, so the screen's percentage comes from the level value as
     * sent.
     */
    private static Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    @Test
    public void themeMenuChecksTheCurrentThemeAndAppliesThePick() {
        HomeActivity activity = launch();
        ((HomeFragment) shown(activity)).getBinding().toolbar.getMenu().performIdentifierAction(R.id.menu_theme, 0);
        idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Three entries, with "Dark" at index 1. Cleared preferences leave index 2 checked, which
        // AppTest maps to following the system.
        assertEquals(3, list.getCount());
        assertEquals("Dark", list.getItemAtPosition(1).toString());
        assertEquals(2, list.getCheckedItemPosition());
        // Picking index 1 stores 1, and that gives MODE_NIGHT_YES.
        list.performItemClick(null, 1, 1);
        idle();
        assertEquals(1, prefs().getInt("current_theme"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void aboutShowsTheVersionFiresEachRowAndGoesBackUp() {
        HomeActivity activity = launch();
        ((HomeFragment) shown(activity)).getBinding().toolbar.getMenu().performIdentifierAction(R.id.menu_about, 0);
        idle();
        View about = shown(activity).requireView();
        assertEquals("Version 1.9.5", ((TextView) about.findViewById(R.id.version_text)).getText().toString());
        String store = "market://details?id=com.ralnezo.torch";
        // Each row pairs a view id with what its click must produce. For a mail intent that is the
        // subject; for any other intent it is the data string.
        Object[][] rows = {{R.id.about_app_rate_button_text, store}, {R.id.rate_app_card, store},
                {R.id.about_app_report_bug_icon, "Issue"}, {R.id.about_app_feature_request_text, "Suggestion"},
                {R.id.about_app_contact_text, "Contact"},
                {R.id.other_apps_text, "https://play.google.com/store/apps/dev?id=DEVELOPER_ID"},
                {R.id.privacy_policy_text, "https://torch-app.example/privacy_policy.html"},
                {R.id.terms_of_use_text, "https://torch-app.example/terms_of_use.html"}};
        for (Object[] row : rows) {
            about.findViewById((Integer) row[0]).performClick();
            // getNextStartedActivity removes each intent it returns, so each row sees only its own
            // click.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(row[1], Intent.ACTION_SENDTO.equals(intent.getAction())
                    ? intent.getStringExtra(Intent.EXTRA_SUBJECT) : intent.getDataString());
        }
        about.findViewById(R.id.about_app_share_text).performClick();
        // Sharing goes through a chooser, and the real intent travels inside it as EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=com.ralnezo.torch"));
        androidx.appcompat.widget.Toolbar toolbar = about.findViewById(R.id.toolbar);
        // The navigation button has no id, so it is found by matching the toolbar's navigation
        // content description.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getNavigationContentDescription().equals(toolbar.getChildAt(i).getContentDescription())) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
        // Up from the about screen returns to the home destination.
        assertEquals(R.id.homeFragment, navHost(activity).getNavController().getCurrentDestination().getId());
    }

    @Test
    public void batteryButtonStartsTheLampScreen() {
        HomeActivity activity = launch();
        activity.findViewById(R.id.home_battery_button).performClick();
        // The battery button starts the lamp screen by explicit component.
        assertEquals("com.ralnezo.torch.ui.activities.LampActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
