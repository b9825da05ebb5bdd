/*
 * Sends one ACTION_APPWIDGET_UPDATE broadcast for each widget provider in this package, aimed at
 * that provider and carrying all its widget ids.
 */
package widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent

/** Asks each of this app's home-screen widget providers to redraw its widgets. */
fun updateWidgets(context: Context) {
    // With no widget manager, nothing is sent.
    val manager = AppWidgetManager.getInstance(context) ?: return
    for (provider in manager.installedProviders) {
        // installedProviders lists every app's providers, so all but this package's are skipped.
        if (provider.provider.packageName != context.packageName) continue
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider.provider)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(provider.provider))
        context.sendBroadcast(intent)
    }
}
