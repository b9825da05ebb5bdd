/*
 * Java-callable helpers, static through @JvmStatic: a permission check, a banner-ad load tied to
 * the container's lifecycle, and a tooltip taken from a string resource.
 */
package util

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.sensors.AdBannerLoader
import kotlinx.coroutines.launch

object AppUtils {

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Loads a banner of [adUnitId] into [container] in the scope of the container's lifecycle owner. */
    @JvmStatic
    fun loadBannerAd(container: ViewGroup, adUnitId: String) {
        // The !! throws when the container has no lifecycle owner in its view tree, so the
        // container must already sit under one.
        val owner = container.findViewTreeLifecycleOwner()!!
        // Because the load runs in the owner's lifecycleScope, destroying that owner cancels it.
        owner.lifecycleScope.launch {
            AdBannerLoader(container.context, container, owner, adUnitId, container).load()
        }
    }

    @JvmStatic
    fun setTooltip(view: View, @StringRes text: Int) {
        // The resource is resolved through the view's own context, so the tooltip follows that
        // context's locale.
        TooltipCompat.setTooltipText(view, view.context.getString(text))
    }
}
