@file:JvmName("Permissions")

package permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

fun isGranted(activity: Activity, permission: String): Boolean =
    ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

/** Denied, and the system no longer shows its request ("don't ask again"). */
fun isPermanentlyDenied(activity: Activity, permission: String): Boolean =
    !isGranted(activity, permission) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
