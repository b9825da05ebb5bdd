/*
 * A value object for the lamp window's brightness, compared by both fields so that equal states
 * count as the same value.
 */
package app.sensors;

/**
 * The lamp's window brightness: with auto on the window follows the system brightness, otherwise it
 * is set to percents of full brightness.
 */
public final class BrightnessState {
    public final int percents;
    public final boolean auto;

    public BrightnessState(int percents, boolean auto) {
        this.percents = percents;
        this.auto = auto;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof BrightnessState) {
            BrightnessState other = (BrightnessState) obj;
            // Two states are equal only when both percents and auto match.
            return percents == other.percents && auto == other.auto;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses 1231 and 1237 for true and false, as Boolean.hashCode does, so equal states hash
        // alike: 40 with auto off gives 40 * 31 + 1237 = 2477.
        return percents * 31 + (auto ? 1231 : 1237);
    }
}
