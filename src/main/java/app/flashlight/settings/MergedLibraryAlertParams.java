/*
 * Fills a dialog builder's parameter holder for a single-choice list: the title, the item labels,
 * the click listener and the preselected index, with the single-choice flag set and the negative
 * button label read through the context that the parameters hold.
 */
package app.flashlight.settings;

import alert.AlertParams;
import dialog.DialogBuilder;

/**
 * Library code that R8 inlined into ThemeDialogFragment.onCreateDialog: AlertDialog.Builder's
 * setTitle, setSingleChoiceItems and setNegativeButton writing its AlertParams. ThemeDialogFragment
 * makes those public calls itself, so, like the other library internals, this copy stays here out
 * of the build (README).
 */
final class MergedLibraryAlertParams {
   static void apply(DialogBuilder builder, String title, CharSequence[] items, ThemeClickListener listener, int checkedIndex) {
      // builder.params is cast to AlertParams, so the builder must carry that type or the cast
      // throws.
      AlertParams params = (AlertParams)builder.params;
      params.title = title;
      params.items = items;
      params.onClickListener = listener;
      params.checkedItem = checkedIndex;
      params.isSingleChoice = true;
      params.negativeButtonText = params.context.getText(17039360);
   }
}
