/*
 * Immutable off-timer setting holding whether the timer is enabled and its length as a duration
 * value. It is compared field by field and printed with the duration formatted.
 */
package app.torch;

import flow.DurationTickerKt;

public final class FlashlightOffTimer {
    public final boolean isTimerOn;
    public final long timerDuration;

    /**
     * Argument order is duration first, then the enabled flag.
     */
    public FlashlightOffTimer(long timerDuration, boolean isTimerOn) {
        this.isTimerOn = isTimerOn;
        this.timerDuration = timerDuration;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FlashlightOffTimer) {
            FlashlightOffTimer other = (FlashlightOffTimer) obj;
            if (isTimerOn == other.isTimerOn) {
                return timerDuration == other.timerDuration;
                   }
        }
        return false;
    }

    public int hashCode() {
        // 31 times the boolean hash plus the long folded to 32 bits by XOR of its halves; a
        // disabled timer of length 0 hashes to 1237 * 31 = 38347.
        return (!isTimerOn ? 1237 : 1231) * 31 + (int) (timerDuration ^ timerDuration >>> 32);
    }

    public String toString() {
        return "FlashlightOffTimer("
                + "isTimerOn=" +
                isTimerOn +
                ", timerDuration=" +
                DurationTickerKt.durationToString(timerDuration) +
                ')';
    }
}
