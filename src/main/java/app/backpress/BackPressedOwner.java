/*
 * Declares no members of its own beyond those of androidx.lifecycle.z_2.
 */
package app.backpress;

public interface BackPressedOwner extends androidx.lifecycle.z_2 {
}
