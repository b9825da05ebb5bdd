/*
 * Routes a click to one of three navigation actions chosen by the mode given at construction,
 * casting the stored target to the type that mode expects: 3 presses back on a LampActivity, 4
 * dismisses a FlashVibrationDialog, and any other value navigates up from an AboutAppFragment.
 */
package app.ui.support;

import androidx.navigation.fragment.NavHostFragment;

import android.view.View;

import com.ralnezo.torch.ui.activities.LampActivity;
import com.ralnezo.torch.ui.dialogs.FlashVibrationDialog;
import com.ralnezo.torch.ui.fragments.AboutAppFragment;

public final class ActionClickListener implements View.OnClickListener {
  public final int mode;
  public final Object target;

  public ActionClickListener(int tag, Object target) {
    this.mode = tag;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (this.mode) {
    case 3: {
      int n = LampActivity.zero;
      ((LampActivity)this.target).getOnBackPressedDispatcher().onBackPressed();
      return;
    }
    case 4: {
      ((FlashVibrationDialog)this.target).dismiss();
      return;
    }
    default: {
      NavHostFragment.findNavController((AboutAppFragment)this.target).navigateUp();
      return;
    }
    }
  }
}
