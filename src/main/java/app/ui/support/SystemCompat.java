/*
 * Static one-line wrappers around platform calls introduced in newer Android releases. The methods
 * add no logic of their own, and the caller checks the running version before invoking them, as
 * InsetShapeDrawable does for clipOutRect.
 */
package app.ui.support;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.VibrationEffect;

public abstract class SystemCompat {

  /**
   * Looks up the channel by the same fixed id that createCompatChannel uses, so it finds that
   * channel once it has been registered with the manager.
   */
  public static NotificationChannel getCompatChannel(NotificationManager nm) {
    return nm.getNotificationChannel("com.google.android.gms.availability");
  }

  public static void clipOutRect(Canvas c, RectF r) {
    c.clipOutRect(r);
  }

  public static NotificationChannel createCompatChannel(String name){
    return new NotificationChannel(
        "com.google.android.gms.availability",
        name,
        NotificationManager.IMPORTANCE_HIGH
    );
  }

  public static Intent registerReceiverCompat(Context c, IntentFilter filter) {
      // With a null receiver nothing is registered, and the call only returns the current sticky
      // broadcast matching the filter, or null if there is none.
      return c.registerReceiver(null, filter, 4);
  }

  public static void applyStorageNotLow(JobInfo.Builder b, boolean storageNotLow) {
      b.setRequiresStorageNotLow(storageNotLow);
  }

  public static void applyBatteryNotLow(JobInfo.Builder b, boolean batteryNotLow) {
      b.setRequiresBatteryNotLow(batteryNotLow);
  }

  public static void setColorMode(Configuration config, int colorMode) {
    config.colorMode = colorMode;
  }

  /**
   * DEFAULT_AMPLITUDE lets the device pick the strength; time is the duration in milliseconds.
   */
  public static VibrationEffect oneShotVibration(long time) {
    return VibrationEffect.createOneShot(
        time,
        VibrationEffect.DEFAULT_AMPLITUDE
    );
  }
}
