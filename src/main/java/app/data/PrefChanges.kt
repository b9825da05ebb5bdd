/*
 * Wraps a preference change listener in a cold flow: each collector registers its own listener on
 * the app's shared preferences and receives the key of every change made after that.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import prefs.AppPreferences

/**
 * The key of every change to the app's preferences, from collection on.
 */
fun prefChanges(context: Context): Flow<String> = callbackFlow {
    val preferences = AppPreferences.getInstance(context).sharedPreferences
    // trySend does not suspend inside the callback, and a key that arrives as null is dropped, so
    // collectors only ever see names.
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key != null) trySend(key)
    }
    preferences.registerOnSharedPreferenceChangeListener(listener)
    // Keeps the flow open until collection stops, then removes this collector's listener.
    awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
}
