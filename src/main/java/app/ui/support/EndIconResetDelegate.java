/*
 * End icon delegate whose animator setup step detaches the icon instead: in mode 0 it clears the
 * host's end-icon change listener and the button's long-click and click listeners, and any other
 * mode leaves everything as it is.
 */
package app.ui.support;

import J0.CoroutineUtils;

import com.google.android.material.internal.CheckableImageButton;

public final class EndIconResetDelegate extends EndIconDelegate {
  public final int mode;

  public EndIconResetDelegate(EndIconHost customEndIconDelegateWrapper, int n) {
    super(customEndIconDelegateWrapper);
    this.mode = n;
  }

  @Override
  public void createAnimators() {
    switch (this.mode) {
    case 0: {
      EndIconHost host = this.host;
      host.endIconChangedListener = null;
      CheckableImageButton endIconButton = host.endIconButton;
      endIconButton.setOnLongClickListener(null);
      CoroutineUtils.setOnClickListener(endIconButton, null);
      return;
    }
    default:
      return;
    }
  }
}
