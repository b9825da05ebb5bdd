/*
 * Starts other apps for the app's outward links: viewing a URL and writing a prefilled support
 * mail. Both go through one launcher that logs, rather than throws, when no app can take the
 * intent.
 */
package common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import support.CoroutineUtils;

public final class RangeUtils {

    /** Opens url in the app that handles it (a browser, a store). */
    public static void openUrl(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens a mail to the developer with this subject; withDeviceInfo adds the device and Android
     * version to the text.
     */
    public static void sendEmail(Context context, String subject, boolean withDeviceInfo) {
        // SENDTO with a bare mailto URI lets only mail apps answer, so the recipient goes in
        // EXTRA_EMAIL instead of the URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@torch-app.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (withDeviceInfo) {
            // The two leading line breaks leave room for the user's own message above the device
            // line.
            intent.putExtra(Intent.EXTRA_TEXT, "\n\n" + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
        }
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CoroutineUtils.logError(e);
        }
    }
}
