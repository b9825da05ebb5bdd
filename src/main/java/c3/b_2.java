/*
 * Steps through ints from start toward end by step. The constructor decides whether any value
 * exists, and each a() call returns next, then either advances it or, on reaching end, clears
 * nextExists.
 */
package c3;

import java.util.NoSuchElementException;

import L2.x_2;

/** An [Iterator] over a sequence of [Int] values. */
public final class b_2 extends x_2 {
    public final int step;
    public final int end;
    public boolean nextExists;
    public int next;

    public b_2(int start, int end, int step) {
        this.step = step;
        this.end = end;
        boolean nextExists;
        if (step > 0) {
            nextExists = start <= end;
        } else {
            nextExists = start >= end;
        }
        this.nextExists = nextExists;
        // When nothing exists, next is parked at end, so the first a() call takes the next == end
        // branch and throws; for example start 5, end 3, step 1.
        this.next = nextExists ? start : end;
    }

    @Override
    public boolean hasNext() {
        return nextExists;
    }

    @Override
    final public int a() {
        int value = next;
        if (next == end) {
            if (!nextExists) throw new NoSuchElementException();
            nextExists = false;
        } else {
            next += step;
        }
        return value;
    }
}
