@file:JvmName("Permissions")

package permission

import android.app.Activity
import androidx.core.app.ActivityCompat
import util.AppUtils

/** Denied, and the system no longer shows its request ("don't ask again"). */
fun isPermanentlyDenied(activity: Activity, permission: String): Boolean =
    !AppUtils.hasPermission(activity, permission) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
