package app.flashlight.settings;

import android.app.Dialog;
import android.os.Bundle;

import alert.AlertParams;
import app.sensors.AppTheme;
import collections.CollectionUtils;
import collections.IterableUtils;
import dialog.DialogBuilder;
import fragment.BaseDialogFragment;
import theme.ThemeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Single-choice dialog listing every AppTheme, with the current theme preselected.
 */
public final class ThemeDialogFragment extends BaseDialogFragment {
   @Override
   public final Dialog onCreateDialog(Bundle bundle) {
      super.onCreateDialog(bundle);
      List themes = IterableUtils.toList(AppTheme.entries);
      ArrayList titles = new ArrayList(CollectionUtils.collectionSizeOrDefault(themes, 10));
      Iterator iterator = themes.iterator();

      while(iterator.hasNext()) {
         // Titles are added in the same order as themes, so a list position from the dialog
         // indexes themes directly in ThemeClickListener.
         titles.add(((AppTheme)iterator.next()).getTitle(this.requireContext()));
      }

      String[] titleArray = (String[])titles.toArray(new String[0]);
      // If the current theme is not among the entries, indexOf gives -1 and no item is
      // preselected.
      int checkedIndex = themes.indexOf(ThemeUtils.getCurrentTheme(this.requireContext()));
      DialogBuilder builder = new DialogBuilder(this.requireActivity());
      String title = this.getString(2131886385);
      AlertParams params = (AlertParams)builder.params;
      params.title = title;
      CharSequence[] items = (CharSequence[])titleArray;
      ThemeClickListener listener = new ThemeClickListener(this, themes);
      params.items = items;
      params.onClickListener = listener;
      params.checkedItem = checkedIndex;
      params.isSingleChoice = true;
      params.negativeButtonText = params.context.getText(17039360);
      return builder.create();
   }
}
