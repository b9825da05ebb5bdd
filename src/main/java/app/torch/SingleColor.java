/*
 * Color setting for one fixed color int, which applyColor fades to in a single pass.
 */
package app.torch;

import theme.ThemeUtils;

public final class SingleColor extends ThemeUtils {

    public final int colorInt;

    public SingleColor(int colorInt) {
           this.colorInt = colorInt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof SingleColor) {
            return this.colorInt == ((SingleColor) other).colorInt;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The color int is used directly as the hash, matching equals, which compares only that
        // int.
        return this.colorInt;
    }

    public final String toString() {
        return "SingleColor(colorInt=" + colorInt + ")";
    }
}
