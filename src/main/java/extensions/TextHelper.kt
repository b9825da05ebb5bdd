/*
 * Kotlin helpers for fragments and contexts: looking up plural text, storing the vibration setting
 * and refreshing widgets after a lamp switch.
 */
@file:JvmName("TextHelper")

package extensions

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.fragment.app.Fragment
import prefs.AppPreferences
import widgets.updateWidgets

/** The plural text of [id] for [quantity], with the quantity as its one argument. */
@JvmName("getPluralText")
fun Fragment.getPluralString(@PluralsRes id: Int, quantity: Int): String =
    resources.getQuantityString(id, quantity, quantity)

/**
 * Writes the same int key that SaveClickListener stores from the vibration dialog.
 */
fun saveVibrationStrength(context: Context, value: Int) {
    AppPreferences.getInstance(context).put(value, "vibration_strength")
}

/** After the lamp is switched, the widgets are refreshed as after a flashlight switch. */
fun Context.onLampToggled() {
    updateWidgets(this)
}
