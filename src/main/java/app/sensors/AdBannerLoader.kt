/*
 * Loads one adaptive banner into a container. It initializes Mobile Ads and works out a banner
 * width in dp from the anchor view, then builds an AdView with that size and an ad unit id. Only
 * once the lifecycle owner is resumed does it load the ad, add the view and register an observer
 * that destroys the view on ON_DESTROY.
 */
package app.sensors

import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import kotlin.math.roundToInt

/**
 * Initializes Mobile Ads, builds an adaptive banner as wide as [view] and adds it to
 * [container] once [lifecycleOwner] is resumed.
 */
class AdBannerLoader(
    private val context: Context,
    private val view: View,
    private val lifecycleOwner: LifecycleOwner,
    private val adUnitId: String,
    private val container: ViewGroup
) {

    private val bannerAdListener = object : AdListener() {}

    suspend fun load() {
        MobileAds.initialize(context)

        val widthPixels = view.width.toFloat()
        val density = view.resources.displayMetrics.density
        // A view that is not laid out yet reports width 0, so the full display width is used
        // instead; for example, 1080 px at density 2.625 gives about 411 dp.
        val widthDp = (widthPixels / density).takeIf { it > 0 }
            ?: (view.resources.displayMetrics.widthPixels / view.resources.displayMetrics.density)
        // Clamped to 320..728 dp: a 411 dp phone keeps 411, while a 1000 dp tablet gets 728.
        val adWidth = widthDp.roundToInt().coerceIn(320, 728)

        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)

        val adView = AdView(context).apply {
            setAdSize(adSize)
            // Firebase Test Lab devices get Google's sample banner unit
            adUnitId = if (java.lang.Boolean.parseBoolean(
                    Settings.System.getString(
                        this@AdBannerLoader.context.contentResolver,
                        "firebase.test.lab"
                    )
                )
            ) "ca-app-pub-3940256099942544/6300978111" else this@AdBannerLoader.adUnitId
            setAdListener(bannerAdListener)
        }

        val adRequest = AdRequest.Builder().build()
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) adView.destroy()
        }
        // withResumed suspends load until the lifecycle reaches RESUMED, so the ad is neither
        // requested nor shown on a paused screen.
        lifecycleOwner.lifecycle.withResumed {
            adView.loadAd(adRequest)
            container.addView(adView)
            lifecycleOwner.lifecycle.addObserver(observer)
        }
    }
}
