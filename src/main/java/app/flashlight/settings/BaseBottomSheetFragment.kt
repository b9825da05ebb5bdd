package app.flashlight.settings

import G0.a_2
import I0.k_2
import S.E_2
import S.G_2
import S.s0_2
import S.t0_2
import S.u0_2
import S.w0_2
import S.x0_2
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import events.AppEvents
import kotlinx.coroutines.launch
import l2.f
import prefs.AppPreferences

/**
 * BaseBottomSheetFragment — Base class for the app's bottom sheets.
 *
 * Provides:
 * - View binding inflation lifecycle
 * - Repository initialization
 * - Event observation while the view is resumed
 * - Status bar appearance matching the host activity
 */
abstract class BaseBottomSheetFragment<VB : a_2> : f() {

    /** Held view binding, null while no view exists */
    var binding: VB? = null

    /** Unified storage accessor, null while no view exists */
    var repository: k_2? = null

    /** Override to specify the exact binding class to inflate */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * Runs before N, which relies on binding being set here.
     */
    final override fun F(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        binding = createBinding(inflater, container)
        // A new repository is built for each view and dropped again in G.
        repository = k_2(29, AppPreferences.getInstance(S()))
        return binding!!.a()
    }

    /**
     * Clearing both fields means binding!! and requireRepository() throw once the view is gone.
     */
    final override fun G() {
        super.G()
        binding = null
        repository = null
    }

    final override fun L() {
        super.L()
        // Any other dialog type leaves the default appearance untouched.
        val bottomSheetDialog = q0 as? l2.e_2 ?: return
        applyEdgeToEdgeAppearance(bottomSheetDialog)
    }

    /**
     * Applies expanded state, clears the dim flag, and copies the host's status bar appearance.
     */
    private fun applyEdgeToEdgeAppearance(dialog: l2.e_2) {
        // Dimming is cleared even when the status bar copy below bails out early.
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        dialog.h().apply {
            K(3)
            J = true
        }

        // With no owner activity or window only the steps above take effect.
        val activity = dialog.ownerActivity ?: return
        val activityWindow = activity.window ?: return
        val sheetWindow = dialog.window ?: return

        val decorView = activityWindow.decorView
        val activityInsets = k_2(decorView)
        val sdkInt = Build.VERSION.SDK_INT

        // SDK-specific inset controller
        val activityInsetsController: S0.f = when {
            sdkInt >= 35 -> x0_2(activityWindow, activityInsets)
            sdkInt >= 30 -> w0_2(activityWindow, activityInsets)
            sdkInt >= 26 -> u0_2(activityWindow, activityInsets)
            sdkInt >= 23 -> t0_2(activityWindow, activityInsets)
            else -> s0_2(activityWindow, activityInsets)
        }

        val sheetInsets = k_2(sheetWindow, sheetWindow.decorView)
        val isLightStatusBars = activityInsetsController.A()
        (sheetInsets.j as S0.f).c0(isLightStatusBars)

        // Reapplies the value captured once above on every insets dispatch, so later host changes
        // are not followed.
        G_2.m(activityWindow.decorView) { _, insets ->
            (sheetInsets.j as S0.f).c0(isLightStatusBars)
            // Insets are passed on unchanged.
            insets
        }

        E_2.c(activityWindow.decorView)
    }

    final override fun N(view: View) {
        w().lifecycleScope.launch {
            // Collection starts on each resume and is cancelled whenever the view drops below
            // RESUMED; with a null s() nothing is collected.
            w().j().repeatOnLifecycle(Lifecycle.State.RESUMED) {
                s()?.let {
                    AppEvents.eventFlow(it).collect { }
                }
            }
        }
        onBindingReady(binding!!)
    }

    /**
     * Throws when no view exists, because repository is null then.
     */
    fun requireRepository(): k_2 = repository as k_2

    /**
     * Hook for subclasses, run once the view has been created.
     */
    open fun onBindingReady(binding: VB) {
        // Subclass optional extension
    }
}
