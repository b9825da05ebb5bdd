/*
 * Immutable value pairing the on/off state with the off-timer setting, compared and hashed by both
 * fields.
 */
package app.torch;

import kotlin.jvm.internal.Intrinsics;

public final class FlashlightInfo {
    public final boolean isOn;
    public final FlashlightOffTimer flashOffTimer;

    public FlashlightInfo(boolean lampState, FlashlightOffTimer lampOffTimer) {
        isOn = lampState;
        flashOffTimer = lampOffTimer;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof FlashlightInfo) {
            FlashlightInfo other = (FlashlightInfo) o;
            if (isOn != other.isOn) {
                return false;
            }
            if (Intrinsics.areEqual(flashOffTimer, other.flashOffTimer)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public int hashCode() {
        // Adds the timer hash to 31 times the boolean hash. 1231 and 1237 are the values
        // Boolean.hashCode gives for true and false, so isOn true contributes 38161.
        return flashOffTimer.hashCode() + (!isOn ? 1237 : 1231) * 31;
    }

    public String toString() {
        return "FlashlightInfo(isOn=" + isOn + ", flashOffTimer=" + flashOffTimer + ")";
    }
}
