/*
 * Builds a single-choice dialog that lists every AppTheme entry by title, with the current theme
 * preselected and a cancel button. One themes list feeds both the titles and ThemeClickListener,
 * so an item position maps to the same theme in both.
 */
package app.flashlight.settings;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.sensors.AppTheme;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.collections.CollectionsKt;

import theme.ThemeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ThemeDialogFragment extends DialogFragment {
   @Override
   public final Dialog onCreateDialog(Bundle bundle) {
      super.onCreateDialog(bundle);
      List themes = CollectionsKt.toList(AppTheme.entries);
      ArrayList titles = new ArrayList(CollectionsKt.collectionSizeOrDefault(themes, 10));
      Iterator iterator = themes.iterator();

      while(iterator.hasNext()) {
         titles.add(((AppTheme)iterator.next()).getTitle(this.requireContext()));
      }

      String[] titleArray = (String[])titles.toArray(new String[0]);
      // indexOf gives -1 when the current theme is not in the list, and a checked index of -1
      // leaves no item selected.
      int checkedIndex = themes.indexOf(ThemeUtils.getCurrentTheme(this.requireContext()));
      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.requireActivity());
      String title = this.getString(2131886385);
      builder.setTitle(title);
      CharSequence[] items = (CharSequence[])titleArray;
      ThemeClickListener listener = new ThemeClickListener(this, themes);
      builder.setSingleChoiceItems(items, checkedIndex, listener);
      builder.setNegativeButton(android.R.string.cancel, null);
      return builder.create();
   }
}
