package com.ralnezo.torch.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.ralnezo.torch.databinding.ActivityHomeBinding
import com.google.android.gms.ads.AdView
import helpers.AutoOnHelper
import helpers.loadAd
import insets.InsetsListener
import prefs.AppPreferences

class HomeActivity : AppCompatActivity() {
  lateinit var binding: ActivityHomeBinding
  var adView: AdView? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityHomeBinding.inflate(layoutInflater)
    setContentView(binding.root)
    window.apply {
      // setDecorFitsSystemWindows() exists only from API 30 (R).
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        setDecorFitsSystemWindows(false)
      } else {
        // On older platforms the same is done with the View.SYSTEM_UI_FLAG_LAYOUT_* flags.
        decorView.apply {
          // The layout flags are ORed in so the flags already set are kept.
          systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
      }
    }

    // Add a callback that's called when any insets change.
    ViewCompat.setOnApplyWindowInsetsListener(binding.root, InsetsListener)
    // Only on a fresh launch, so recreating the activity (for example on rotation) does not switch
    // the flash on again.
    if (savedInstanceState == null) {
      if (AppPreferences.getInstance(this).getBoolean("is_auto_on")) {
        /*
         * The camera permission is only checked at runtime from API level 23
         * [Build.VERSION_CODES.M]; it counts as granted only when every permission is
         * [PackageManager.PERMISSION_GRANTED].
         */
        val permissions = arrayOf(Manifest.permission.CAMERA)

        // Lower API levels count as permitted.
        val checkIfCameraPermissionNotDenied =
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val hasPermissionNotDenied =
              permissions.none {
                // none() is true only when no permission is ungranted. An empty array would also
                // give true.
                ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
              }
            hasPermissionNotDenied
          } else {
            true
          }
        if (checkIfCameraPermissionNotDenied) {
          AutoOnHelper.setFlashlight(this, true)
        }
      }
    }
    // Loads the banner ad into the container once the activity is created.
    lifecycleScope.launchWhenCreated {
      // adView stays null until loading returns, which is why the lifecycle methods use ?.
      adView = loadAd(binding.adViewContainer, "ca-app-pub-0000000000000000/0000000000")
    }
  }

  /**
   * Called before the activity is destroyed. Destroys the [adView] associated with the activity
   * when this activity is destroyed.
   */
  public override fun onDestroy() {
    // The ad is released before the activity's own teardown.
    adView?.destroy()
    super.onDestroy()
  }

  /**
   * Called when another activity is taking focus. Pause the [adView] associated with this activity
   * while in the background and resume the [adView] when the activity is in the foreground.
   */
  public override fun onPause() {
    adView?.pause()
    super.onPause()
  }

  /**
   * Called after onRestoreInstanceState(Bundle), onRestart(), or onPause(). Resume the [adView]
   * when the activity in the foreground.
   */
  public override fun onResume() {
    // Resumed after super, mirroring onPause(), which pauses before super.
    super.onResume()
    adView?.resume()
  }

  companion object {
    const val INITIAL_FLAG = 0
  }
}
