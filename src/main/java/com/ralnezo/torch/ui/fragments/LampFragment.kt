/*
 * Turns the screen into a colored lamp by painting the host activity's root layout, setting window
 * brightness from a slider and starting or stopping LampService. State is kept in AppPref keys
 * (lamp_color, screen_brightness and the two timer keys) and in LiveDataHolder, whose
 * service-running value sets lampOn, keep-screen-on and hidden system bars. While the lamp is on,
 * a 5-second handler timer hides the controls; every click or color change restarts it.
 * onViewCreated assigns the lateinit fields that onResume, onPause and onDestroy rely on, and
 * onDestroy reverses the window, orientation, listener and service changes it made.
 */
package com.ralnezo.torch.ui.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.ralnezo.torch.R
import com.ralnezo.torch.databinding.FragmentLampBinding
import com.ralnezo.torch.services.LampService
import com.ralnezo.torch.ui.HomeActivity
import com.ralnezo.torch.utils.viewBinding
import callbacks.ColorChangeListener
import extensions.getPluralString
import extensions.onLampToggled
import helpers.LiveDataHolder
import navigation.navigateSafe
import prefs.AppPref
import java.util.Random
import kotlin.math.roundToInt

class LampFragment : Fragment(R.layout.fragment_lamp),
    View.OnClickListener,
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * These four are assigned only in onViewCreated; the lifecycle callbacks below read them and
     * would throw if that had not run first.
     */
    private lateinit var appPref: AppPref
    private lateinit var window: Window
    private lateinit var clHomeActivity: ConstraintLayout
    private lateinit var adViewContainer: LinearLayout

    private lateinit var controllerCompat: WindowInsetsControllerCompat
    /**
     * Holds the system bars behavior read in onViewCreated, restored whenever the bars are shown
     * again.
     */
    private var savedSystemBarsVisibility: Int = 0

    /**
     * Mirrors liveIsLampServiceRunning; it decides whether the button starts or stops the service
     * and whether the hide timer is armed.
     */
    private var lampOn: Boolean = false

    private val binding: FragmentLampBinding by viewBinding(FragmentLampBinding::bind)
    private val autoOffDelayMillis: Long = 5_000
    /**
     * Bound to the main looper, so the hide runnable changes views on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val hideControlsRunnable: Runnable = Runnable {
        setControlsHidden(true)
    }

    override fun onDestroy() {
        // Drops a pending hide so the runnable cannot fire after the fragment is gone.
        handler.removeCallbacks(hideControlsRunnable)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setSystemBarsHidden(false)
        // The ad container may have been set GONE by the color toggle or the hide timer, so it is
        // shown again here.
        adViewContainer.visibility = View.VISIBLE

        requireContext().apply {
            val startIntent = Intent(this, LampService::class.java)
            stopService(startIntent)
        }

        appPref.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        // Undoes the portrait lock set in onViewCreated.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER

        super.onDestroy()
    }


    override fun onPause() {
        // -1f divided by 100 gives -0.01, and a negative window brightness falls back to the
        // user's own brightness while the fragment is paused.
        setScreenBrightness(-1f)

        // The activity root keeps the lamp color only while this fragment is in front; onResume
        // repaints it from the stored lamp_color.
        clHomeActivity.setBackgroundColor(Color.TRANSPARENT)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        setLampColor(appPref.getInt("lamp_color"))
        setScreenBrightness(appPref.getFloat("screen_brightness"))

        // Bars are re-hidden after resume only while the lamp is on.
        if (lampOn) {
            setSystemBarsHidden(true)
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        appPref = AppPref.getInstance(requireContext())
        // Registered here and unregistered in onDestroy; only the timer keys are acted on.
        appPref.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        window = requireActivity().window

        // Assumes the host is HomeActivity; any other host makes this cast throw.
        clHomeActivity = (requireActivity() as HomeActivity).binding.clHomeActivity
        adViewContainer = (requireActivity() as HomeActivity).binding.adViewContainer

        // Remember the current system bars behavior so it can be restored later
        controllerCompat = WindowInsetsControllerCompat(window, clHomeActivity)
        savedSystemBarsVisibility = controllerCompat.systemBarsBehavior

        // Allow the app to render under the notch on Android P and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        val screenBrightness: Float = appPref.getFloat("screen_brightness")
        // The label shows the rounded value, e.g. 42.6 shows as 43.
        binding.sliderBrightness.value = screenBrightness
        binding.tvBrightnessPercentage.text =
            getString(R.string.percentage, screenBrightness.roundToInt())

        binding.tvAutoOfLampTimer.text = getTimerText()

        LiveDataHolder.run {
            liveRemainingSeconds.observe(viewLifecycleOwner) { timerInSeconds: Int? ->
                binding.tvLampTimer.text =
                    DateUtils.formatElapsedTime((timerInSeconds ?: 0).toLong())
            }

            liveIsLampServiceRunning.observe(viewLifecycleOwner) { isLampOn: Boolean? ->
                lampOn = isLampOn == true
                binding.tvLampTimer.isVisible = lampOn

                if (lampOn) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
                setSystemBarsHidden(lampOn)
                // Each service state change either arms or cancels the hide timer, since
                // restartAutoOffTimer posts only when lampOn is true.
                restartAutoOffTimer()
            }
        }

        binding.sliderLampColor.setOnColorChangeListener(object : ColorChangeListener {
            override fun onColorChanged(color: Int) {
                setLampColor(color)
                restartAutoOffTimer()
            }
        })

        binding.sliderBrightness.addOnChangeListener { _, value: Float, fromUser: Boolean ->
            if (!fromUser) {
                return@addOnChangeListener
            }

            setScreenBrightness(value)
            binding.tvBrightnessPercentage.text = getString(R.string.percentage, value.roundToInt())
            // The raw slider value is saved; setScreenBrightness divides it by 100 when applied.
            appPref.put(value, "screen_brightness")
        }

        binding.viewLampColor.setOnClickListener(this)
        binding.ibMagicColor.setOnClickListener(this)
        binding.clAutoOffTimer.setOnClickListener(this)
        binding.btnTurnONLamp.setOnClickListener(this)
    }

    private fun setLampColor(color: Int) {
        val backgroundArgb = ColorStateList.valueOf(color)
        // Text turns white or black, whichever contrasts more; for pure yellow the black contrast
        // is about 19.6 against about 1.07 for white, so text is black.
        val lightContrast: Double = ColorUtils.calculateContrast(Color.WHITE, color)
        val darkContrast: Double = ColorUtils.calculateContrast(Color.BLACK, color)

        val textColor: Int = if (lightContrast > darkContrast) Color.WHITE else Color.BLACK
        val stateList: ColorStateList = ColorStateList.valueOf(textColor)

        binding.let {
            clHomeActivity.setBackgroundColor(color)

            (it.ibMagicColor.background as GradientDrawable).setColor(backgroundArgb)
            it.ibMagicColor.imageTintList = stateList

            it.sliderBrightness.thumbTintList = backgroundArgb

            it.btnTurnONLamp.setTextColor(textColor)
            it.tvLampTimer.setTextColor(textColor)

            // A white track on a white lamp would vanish, so exact white alone gets light gray
            // instead.
            val trackTint: ColorStateList = if (color == Color.WHITE) {
                ColorStateList.valueOf(Color.LTGRAY)
            } else {
                backgroundArgb
            }

            it.sliderBrightness.trackTintList = trackTint
            it.btnTurnONLamp.backgroundTintList = trackTint
        }

        // Every call saves, including the reapply in onResume, so stored and shown color always
        // agree.
        appPref.putInt(color, "lamp_color")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.viewLampColor -> {
                binding.apply {
                    ibMagicColor.isVisible = true

                    // The controls panel and the ad container each flip their own visibility on
                    // every tap of the color view.
                    llLampBackground.visibility = if (llLampBackground.isVisible) {
                        View.GONE
                    } else {
                        View.VISIBLE

                    }

                    adViewContainer.visibility = if (adViewContainer.isVisible) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }

            R.id.ibMagicColor -> {
                val random = Random()
                // Each channel is 0 to 255 and Color.rgb sets full alpha, so the random color is
                // always opaque.
                val randomColor: Int = Color.rgb(
                    random.nextInt(256),
                    random.nextInt(256),
                    random.nextInt(256)
                )

                setLampColor(randomColor)
            }

            R.id.clAutoOffTimer -> {
                navigateSafe(R.id.action_lampFragment_to_lampTimerBottomDialog)
            }

            R.id.btnTurnONLamp -> {
                // lampOn is not flipped here; it changes only when LiveDataHolder reports the new
                // service state.
                val turnOn: Boolean = !lampOn
                requireContext().apply {
                    val startIntent = Intent(this, LampService::class.java)

                    if (turnOn) {
                        // This action string is what the service receives; stopping uses a plain
                        // intent.
                        startIntent.action = "const_service_helper_1"
                        ContextCompat.startForegroundService(this, startIntent)

                    } else {
                        stopService(startIntent)
                    }
                }

                requireContext().onLampToggled()
            }
        }

        // Any click pushes back the hide timer by another five seconds.
        restartAutoOffTimer()
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?
    ) {
        // Writes to lamp_color and screen_brightness from this fragment also reach this callback,
        // but only the two timer keys are handled.
        if (key == "lamp_timer_in_seconds" || key == "lamp_is_timer_on") {
            binding.tvAutoOfLampTimer.text = getTimerText()

            // A running lamp is started again with the same action so the service sees the new
            // timer; when off, nothing is started.
            if (lampOn) {
                requireContext().apply {
                    val startIntent = Intent(this, LampService::class.java).apply {
                        action = "const_service_helper_1"
                    }

                    ContextCompat.startForegroundService(this, startIntent)
                }
            }
        }
    }

    private fun setSystemBarsHidden(hidden: Boolean) {
        controllerCompat.also {
            if (hidden) {
                it.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
            } else {
                it.show(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
            }
            // Hidden bars can be swiped in temporarily; showing them restores the behavior saved
            // in onViewCreated.
            it.systemBarsBehavior = if (hidden) {
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            } else {
                savedSystemBarsVisibility
            }
        }
    }


    private fun getTimerText(): String {
        return if (!appPref.getBoolean("lamp_is_timer_on")) {
            getString(R.string.never)
        } else {
            // Seconds become whole minutes by integer division: 1800 gives 30 minutes, 5400 gives
            // 90 minutes, which then shows as 1 hour since hours are also floored.
            val minutes: Int = appPref.getInt("lamp_timer_in_seconds") / 60
            if (minutes in 0..59) {
                getPluralString(R.plurals.minutes, minutes)
            } else {
                val hours: Int = minutes / 60
                getPluralString(R.plurals.hours, hours)
            }
        }
    }

    private fun setControlsHidden(hidden: Boolean) {
        val newVisibility: Int = if (hidden) View.GONE else View.VISIBLE
        binding.llLampBackground.visibility = newVisibility
        // Controls and ads hide together; tapping the lamp color view flips them back into view.
        adViewContainer.visibility = newVisibility
    }

    private fun restartAutoOffTimer() {
        // Removing first means repeated calls never stack runnables, and when the lamp is off the
        // controls stay visible.
        handler.removeCallbacks(hideControlsRunnable)
        if (!lampOn) {
            return
        }
        handler.postDelayed(hideControlsRunnable, autoOffDelayMillis)
    }

    private fun setScreenBrightness(brightness: Float) {
        // A value of 75 becomes 0.75; the attributes are assigned back because editing the
        // returned object alone does not apply the change to the window.
        window.attributes = window.attributes.apply {
            screenBrightness = brightness / 100f
        }
    }
}
