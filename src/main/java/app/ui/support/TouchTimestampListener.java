/*
 * On each finger lift, toggles the tracker's popup and records the time. touchToggled is first
 * reset to false unless the previous lift came at most 300 ms earlier; for example, lifts at 1000
 * and 1200 ms keep it true.
 */
package app.ui.support;

import android.view.MotionEvent;
import android.view.View;

public final class TouchTimestampListener implements View.OnTouchListener {
  public final TouchTracker host;

  public TouchTimestampListener(TouchTracker touchCardView) {
    this.host = touchCardView;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    TouchTracker host = this.host;
    if (event.getAction() == 1) {
      long l = System.currentTimeMillis() - host.lastTouchTime;
      long l2 = 0;
      if (l < 0 || l > 300) {
        l2 = 1;
      }
      if (l2 != 0) {
        host.touchToggled = false;
      }
      host.togglePopup();
      host.touchToggled = true;
      host.lastTouchTime = System.currentTimeMillis();
    }
    // Returning false leaves the event unconsumed for the view's other handling.
    return false;
  }
}
