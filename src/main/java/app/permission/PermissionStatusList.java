/*
 * Holds the outcomes of one permission request together with a lazily computed flag telling
 * whether every permission was granted.
 */
package app.permission;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The answers of one request.
 */
public final class PermissionStatusList {
    public final List<PermissionResult> results;
    public final Lazy<Boolean> allGranted;

    public PermissionStatusList(List<PermissionResult> results) {
        this.results = results;
        // Computed once on first read: false at the first result that is not granted, true
        // otherwise, so an empty list counts as all granted.
        this.allGranted = LazyKt.lazy(() -> {
            for (PermissionResult result : results) {
                if (!result.granted) {
                    return false;
                }
            }
            return true;
        });
    }
}
