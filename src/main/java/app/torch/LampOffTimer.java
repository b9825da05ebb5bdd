/*
 * Immutable off-timer request passed to FlashlightViewModel2.startOffTimer, holding an enabled
 * flag and a duration value, compared field by field.
 */
package app.torch;

import flow.DurationTickerKt;

public final class LampOffTimer {
    public final boolean isTimerOn;
    public final long timerDuration;

    /**
     * Duration comes first; the isTimerEnabled argument is stored as isTimerOn.
     */
    public LampOffTimer(long timerDuration, boolean isTimerEnabled) {
        this.isTimerOn = isTimerEnabled;
        this.timerDuration = timerDuration;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LampOffTimer) {
            LampOffTimer other = (LampOffTimer) obj;
            if (isTimerOn == other.isTimerOn) {
                return timerDuration == other.timerDuration;
            }
        }
        return false;
    }

    public int hashCode() {
        // Same combination as FlashlightOffTimer: the duration folded to an int plus 31 times the
        // boolean hash (1231 or 1237).
        return (int) (timerDuration ^ timerDuration >>> 32) + (!isTimerOn ? 1237 : 1231) * 31;
    }

    public String toString() {
        return "LampOffTimer(isTimerOn="
                + isTimerOn +
                ", timerDuration=" +
                DurationTickerKt.durationToString(timerDuration) +
                ')';
    }
}
