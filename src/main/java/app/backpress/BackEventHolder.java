/*
 * Keeps two immutable int coordinates, each set once in the constructor.
 */
package app.backpress;

import kotlin.jvm.functions.Function1;

public final class BackEventHolder {
    public final int x;
    public final int y;

    public BackEventHolder(int x, int y, Function1 callback) {
        this.x = x;
        this.y = y;
    }
}
