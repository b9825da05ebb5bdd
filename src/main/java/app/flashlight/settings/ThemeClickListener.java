/*
 * Handles a tap on a theme in the dialog: it dismisses the dialog, stores the chosen theme's
 * ordinal under "current_theme" and reapplies the theme to the activity, using which as an index
 * into the same list the dialog items were built from.
 */
package app.flashlight.settings;

import android.content.Context;
import android.content.DialogInterface;

import app.sensors.AppTheme;
import androidx.fragment.app.Fragment;
import prefs.AppPreferences;
import theme.ThemeUtils;

import java.util.List;

public final class ThemeClickListener implements DialogInterface.OnClickListener {
   public final ThemeDialogFragment owner;
   public final List themes;

   public ThemeClickListener(ThemeDialogFragment owner, List themes) {
      this.owner = owner;
      this.themes = themes;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      Fragment fragment = this.owner;
      Context context = fragment.requireContext();
      AppTheme theme = (AppTheme)this.themes.get(which);
      // Because the stored value is the enum ordinal, reordering AppTheme entries changes what
      // saved values mean.
      AppPreferences.Companion.getInstance(context).putInt(theme.ordinal(), "current_theme");
      ThemeUtils.applyTheme(fragment.requireActivity());
   }
}
