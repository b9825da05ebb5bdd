/*
 * Typed access to a single private SharedPreferences file. Each getter falls back to the key's
 * entry in DEFAULTS, converted to the getter's type, and then to false, 0 or an empty string. put
 * chooses the editor method by the value's runtime type. getInstance returns a new wrapper on each
 * call, all of them over the same file.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

/** The app's one preferences file. Every key's default stands in [DEFAULTS], inside its control's range. */
class AppPreferences private constructor(context: Context) {

    /**
     * The application context keeps a wrapper from holding on to an activity.
     */
    @JvmField
    val sharedPreferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    fun getBoolean(key: String): Boolean = sharedPreferences.getBoolean(key, DEFAULTS[key] as? Boolean ?: false)

    /**
     * A default stored as Long is narrowed here, so getInt on flashlight_off_timer_millis with
     * nothing saved gives 300000.
     */
    fun getInt(key: String): Int = sharedPreferences.getInt(key, (DEFAULTS[key] as? Number)?.toInt() ?: 0)

    fun getLong(key: String): Long = sharedPreferences.getLong(key, (DEFAULTS[key] as? Number)?.toLong() ?: 0L)

    fun getFloat(key: String): Float = sharedPreferences.getFloat(key, (DEFAULTS[key] as? Number)?.toFloat() ?: 0f)

    /**
     * A stored null cannot occur, since put removes the key for null, so a null read here means
     * the key is unset.
     */
    fun getString(key: String): String = sharedPreferences.getString(key, null) ?: DEFAULTS[key] as? String ?: ""

    /**
     * Read each key with the type it was saved with, because SharedPreferences throws
     * ClassCastException otherwise.
     */
    fun put(value: Any?, key: String) {
        val editor = sharedPreferences.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            null -> editor.remove(key)
            else -> throw IllegalArgumentException("Unsupported preference type for $key")
        }
        // apply commits in memory at once and writes the file in the background.
        editor.apply()
    }

    fun putInt(value: Int, key: String) = put(value, key)

    companion object {
        // lamp_off_timer_millis, for example, defaults to 120 × 60,000 = 7,200,000 ms.
        private val DEFAULTS: Map<String, Any> = mapOf(
            // Theme (AppTheme ordinal; 2 = system).
            "current_theme" to 2,
            // Torch side.
            "is_auto_on" to false,
            "is_flashlight_off_timer_on" to false,
            "flashlight_off_timer_millis" to 5L * 60_000L,
            "turn_off_flashlight_by_shake" to false,
            "is_vibration_on" to false,
            "vibration_duration_millis" to 50L,
            // Lamp side.
            "lamp_color_mode" to "single_color",
            "lamp_single_color_hex" to Defaults.defaultLampColor,
            "lamp_multi_color_hexes" to "#FFFF1744,#FFFF9100,#FFFFEA00,#FF00E676,#FF00E5FF,#FF2979FF,#FFD500F9",
            "lamp_multi_color_interval_millis" to 16_000L,
            "lamp_brightness_percents" to 50,
            "lamp_brightness_auto" to true,
            "lamp_is_timer_on" to false,
            "lamp_off_timer_millis" to 120L * 60_000L,
            // Other version's classes.
            "lamp_timer_in_seconds" to 3600,
            "lamp_color" to android.graphics.Color.WHITE,
            "screen_brightness" to 100f,
            "auto_turn_off_time_in_seconds" to 300,
            "vibration_strength" to 0,
        )

        /** The framework caches the file per process, so a wrapper is cheap and never goes stale. */
        @JvmStatic
        fun getInstance(context: Context): AppPreferences = AppPreferences(context)
    }
}
