/*
 * An immutable record of one permission's outcome: its name, whether it was granted, and whether
 * it was refused for good; the caller sets the two flags separately.
 */
package app.permission;

/**
 * The answer for one permission: granted, or denied for good ("don't ask again").
 */
public final class PermissionResult {
    public final String permission;
    public final boolean granted;
    public final boolean permanentlyDenied;

    public PermissionResult(String permission, boolean granted, boolean permanentlyDenied) {
        this.permission = permission;
        this.granted = granted;
        this.permanentlyDenied = permanentlyDenied;
    }
}
