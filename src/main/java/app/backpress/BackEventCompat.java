/*
 * Copies the four values of a platform BackEvent into immutable fields through BackEventHelper, so
 * later readers need no BackEvent, and toString prints all four.
 */
package app.backpress;

import android.window.BackEvent;

import kotlin.jvm.internal.Intrinsics;

public final class BackEventCompat {
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    public BackEventCompat(BackEvent backEvent) {
        // A null event throws here before any field is read.
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        BackEventHelper backEventHelper = BackEventHelper.INSTANCE;
        float touchXOf = backEventHelper.touchXOf(backEvent);
        float touchYOf = backEventHelper.touchYOf(backEvent);
        float progressOf = backEventHelper.progressOf(backEvent);
        int swipeEdgeOf = backEventHelper.swipeEdgeOf(backEvent);
        this.touchX = touchXOf;
        this.touchY = touchYOf;
        this.progress = progressOf;
        this.swipeEdge = swipeEdgeOf;
    }

    /**
     * For touch (10, 20), half progress and edge 0 this prints BackEventCompat{touchX=10.0,
     * touchY=20.0, progress=0.5, swipeEdge=0}.
     */
    public final String toString() {
        return "BackEventCompat{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + '}';
    }
}
