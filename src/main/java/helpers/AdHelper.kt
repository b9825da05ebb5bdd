/*
 * Suspending helper that starts a banner load and waits on the host lifecycle before looking for
 * the AdView.
 */
package helpers

import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.withResumed
import com.google.android.gms.ads.AdView
import util.AppUtils

/**
 * Loads a banner of [adUnitId] into [container] through [AppUtils.loadBannerAd] and returns its
 * AdView once the container holds it, which is when the container's owner is resumed.
 */
suspend fun loadAd(container: ViewGroup, adUnitId: String): AdView? {
    AppUtils.loadBannerAd(container, adUnitId)
    // withResumed suspends until the owner is resumed; the !! throws when the container has no
    // view tree lifecycle owner.
    container.findViewTreeLifecycleOwner()!!.lifecycle.withResumed {}
    return container.children.filterIsInstance<AdView>().firstOrNull()
}
