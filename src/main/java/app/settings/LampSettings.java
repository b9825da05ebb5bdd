/*
 * Reads and writes the lamp's colour mode, brightness and off timer through one AppPreferences,
 * converting stored keys into the app's model types and back. A colour cycle is stored as one
 * comma-joined string of "#AARRGGBB" hexes, and every duration as a millisecond long, so
 * getMultiColor can parse only what setLampColorMode writes. The stored mode key decides which
 * colour getLampColorMode returns. Brightness is only read here. The timer is written by save and
 * read back by getLampOffTimer under the same two keys.
 */
package app.settings;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.sensors.BrightnessState;
import app.torch.LampOffTimer;
import app.torch.MultiColor;
import app.torch.SingleColor;
import flow.DurationTickerKt;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;
import prefs.AppPreferences;
import theme.ThemeUtils;

/** The lamp's stored settings: colour mode, brightness and off timer. */
public final class LampSettings {
    public final AppPreferences prefs;

    public LampSettings(AppPreferences prefs) {
        this.prefs = prefs;
    }

    /** "multi_color" gives the stored cycle; any other mode the stored single colour. */
    public ThemeUtils getLampColorMode() {
        // The literal is the receiver of equals, so a null stored mode does not throw and falls
        // through to the single colour.
        if ("multi_color".equals(prefs.getString("lamp_color_mode"))) {
            return getMultiColor();
        }
        return new SingleColor(prefs.getInt("lamp_single_color_hex"));
    }

    /** Stores the mode's own values first and the mode last. */
    public void setLampColorMode(ThemeUtils colorMode) {
        if (colorMode instanceof SingleColor) {
            prefs.put(((SingleColor) colorMode).colorInt, "lamp_single_color_hex");
            prefs.put("single_color", "lamp_color_mode");
        } else if (colorMode instanceof MultiColor) {
            MultiColor multiColor = (MultiColor) colorMode;
            List<String> hexes = new ArrayList<>();
            for (Object color : multiColor.colors) {
                // %08X writes an Integer as its unsigned 32-bit form with eight upper-case digits,
                // alpha first. For example, opaque red 0xFFFF0000 becomes "#FFFF0000", which
                // Color.parseColor reads back unchanged.
                hexes.add(String.format("#%08X", (Integer) color));
            }
            prefs.put(TextUtils.join(",", hexes), "lamp_multi_color_hexes");
            prefs.put(DurationTickerKt.durationToLong(multiColor.animDurationPerCycle, DurationUnit.MILLISECONDS),
                    "lamp_multi_color_interval_millis");
            prefs.put("multi_color", "lamp_color_mode");
        }
    }

    /** The stored colour cycle, whichever mode is stored. */
    public MultiColor getMultiColor() {
        List<Integer> colors = new ArrayList<>();
        // Every comma-separated part must be a colour Color.parseColor accepts, otherwise it
        // throws IllegalArgumentException. Each stored hex becomes exactly one entry, in stored
        // order.
        for (String hex : prefs.getString("lamp_multi_color_hexes").split(",")) {
            colors.add(Color.parseColor(hex));
        }
        return new MultiColor(colors,
                DurationKt.toDuration(prefs.getLong("lamp_multi_color_interval_millis"), DurationUnit.MILLISECONDS));
    }

    /**
     * The stored percentage is passed on as stored, with no range check here, together with the
     * auto flag.
     */
    public BrightnessState getBrightness() {
        return new BrightnessState(prefs.getInt("lamp_brightness_percents"), prefs.getBoolean("lamp_brightness_auto"));
    }

    public LampOffTimer getLampOffTimer() {
        return new LampOffTimer(DurationKt.toDuration(prefs.getLong("lamp_off_timer_millis"), DurationUnit.MILLISECONDS),
                prefs.getBoolean("lamp_is_timer_on"));
    }

    /**
     * Uses the same keys and millisecond unit that getLampOffTimer reads, so a saved timer reads
     * back with the same duration and flag.
     */
    public void save(LampOffTimer offTimer) {
        prefs.put(DurationTickerKt.durationToLong(offTimer.timerDuration, DurationUnit.MILLISECONDS), "lamp_off_timer_millis");
        prefs.put(offTimer.isTimerOn, "lamp_is_timer_on");
    }
}
