/*
 * Shows a single-choice dialog of three theme modes (light, dark and a platform-dependent default)
 * and stores the picked mode under the "current_theme" preference, then closes.
 */
package com.ralnezo.torch.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.ralnezo.torch.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import model.ThemeOption
import prefs.AppPref

class ThemeDialog : DialogFragment() {

    private companion object {
        private const val DEFAULT_THEME: Int = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        val appPref: AppPref = AppPref.getInstance(requireContext())
        val ctx: Context = requireContext()

        val themeModeList: List<ThemeOption> = buildList {
            // Android 10 (Q) and later label the third mode as the system default, while older
            // releases label it as set by battery saver; both map to mode 2.
            val defaultTheme: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ctx.getString(R.string.system_default)
            } else {
                ctx.getString(R.string.set_by_battery_saver)
            }

            // Mode values 0, 1 and 2 match their list positions, so the stored mode also works as
            // the checked index passed to setSingleChoiceItems.
            add(ThemeOption(0, ctx.getString(R.string.light)))
            add(ThemeOption(1, ctx.getString(R.string.dark)))
            add(ThemeOption(2, defaultTheme))
        }

        val themeOptions: Array<String> = themeModeList.map { it.title }.toTypedArray()

        val currentTheme: Int = AppPref.getInstance(ctx).getInt("current_theme")
        return MaterialAlertDialogBuilder(requireActivity()).apply {
            setTitle(getString(R.string.theme))

            // Tapping any row saves that row's mode and dismisses at once, so there is no separate
            // confirm button; cancel leaves the preference untouched.
            setSingleChoiceItems(themeOptions, currentTheme) { _, which: Int ->
                appPref.putInt(themeModeList[which].mode, "current_theme")
                dismiss()
            }
            setNegativeButton(android.R.string.cancel, null)
        }.create()
    }
}
