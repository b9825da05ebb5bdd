package prefs;

import java.util.Arrays;
import java.util.List;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

/** Lamp values that stand beside the stored preferences. */
public final class Defaults {
    /** One multi-colour cycle, as a raw kotlin.time.Duration; one of the mode sheet's speeds. */
    public static final long defaultCycleDuration = DurationKt.toDuration(16, DurationUnit.SECONDS);
    /** One of the palette colours (color_slider_default_value), since the colour slider snaps to those. */
    public static final int defaultLampColor = 0xFFFF9100;
    /** The off-timer's choices in minutes; 120 is the fallback choice. */
    public static final List<Long> timerMinutes = Arrays.asList(5L, 10L, 15L, 20L, 30L, 45L, 60L, 90L, 120L, 180L, 240L);
}
