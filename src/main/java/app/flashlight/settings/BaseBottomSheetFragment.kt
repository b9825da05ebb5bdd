package app.flashlight.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.data.prefChanges
import app.settings.LampSettings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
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
abstract class BaseBottomSheetFragment<VB : ViewBinding> : BottomSheetDialogFragment() {

    /** Held view binding, null while no view exists */
    @JvmField
    var binding: VB? = null

    /** Unified storage accessor, null while no view exists */
    var repository: LampSettings? = null

    /** Override to specify the exact binding class to inflate */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * Runs before onViewCreated, which relies on binding being set here.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = createBinding(inflater, container)
        // A new repository is built for each view and dropped again in onDestroyView.
        repository = LampSettings(AppPreferences.getInstance(requireContext()))
        return binding!!.root
    }

    /**
     * Clearing both fields means binding!! and requireRepository() throw once the view is gone.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        repository = null
    }

    final override fun onStart() {
        super.onStart()
        // Any other dialog type leaves the default appearance untouched.
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return
        applyEdgeToEdgeAppearance(bottomSheetDialog)
    }

    final override fun onStop() {
        super.onStop()
        // The host's decor view drops the insets listener that onStart set, so the sheet's window
        // is not kept once the sheet is gone.
        activity?.window?.decorView?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
    }

    /**
     * Applies expanded state, clears the dim flag, and copies the host's status bar appearance.
     */
    private fun applyEdgeToEdgeAppearance(dialog: BottomSheetDialog) {
        // Dimming is cleared even when the status bar copy below bails out early.
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        dialog.behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }

        // With no owner activity or window only the steps above take effect.
        val activity = dialog.ownerActivity ?: return
        val activityWindow = activity.window ?: return
        val sheetWindow = dialog.window ?: return

        val decorView = activityWindow.decorView
        val activityInsetsController = WindowCompat.getInsetsController(activityWindow, decorView)

        val sheetInsets = WindowCompat.getInsetsController(sheetWindow, sheetWindow.decorView)
        val isLightStatusBars = activityInsetsController.isAppearanceLightStatusBars
        sheetInsets.isAppearanceLightStatusBars = isLightStatusBars

        // Reapplies the value captured once above on every insets dispatch, so later host changes
        // are not followed.
        ViewCompat.setOnApplyWindowInsetsListener(activityWindow.decorView) { _, insets ->
            sheetInsets.isAppearanceLightStatusBars = isLightStatusBars
            // Insets are passed on unchanged.
            insets
        }

        ViewCompat.requestApplyInsets(activityWindow.decorView)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts on each resume and is cancelled whenever the view drops below
            // RESUMED; with a null context nothing is collected.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                context?.let {
                    prefChanges(it).collect(PrefChangeAdapter(0, this@BaseBottomSheetFragment))
                }
            }
        }
        onBindingReady(binding!!)
    }

    /**
     * Throws when no view exists, because repository is null then.
     */
    fun requireRepository(): LampSettings = repository as LampSettings

    /**
     * Hook for subclasses, told each changed preference key while the view is resumed.
     */
    open fun onSharedPrefChangeListener(key: String) {
    }

    /**
     * Hook for subclasses, run once the view has been created.
     */
    open fun onBindingReady(binding: VB) {
        // Subclass optional extension
    }
}
