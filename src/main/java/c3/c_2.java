/*
 * Integer range that is empty whenever i exceeds j and prints as i..j; all empty ranges are equal
 * to each other.
 */
package c3;

/**
 * A range of values of type `Int`.
 */
public final class c_2 extends a_2 {
    public c_2(int start, int endInclusive, int i) {
        super(start, endInclusive, i);
    }

    public static final c_2 EMPTY = new c_2(1, 0, 1);

    @Override
    public boolean equals(Object other) {
        if (other instanceof c_2) {
            return (this.isEmpty() && ((c_2) other).isEmpty()) ||
                (((a_2) other).i == this.i &&
                 ((a_2) other).j == this.j);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1, matching equals; otherwise, for example, i 2 and j 5
        // give 31*2+5 = 67.
        return this.isEmpty() ? -1 : (31 * this.i + this.j);
    }

    @Override
    public boolean isEmpty() {
        return this.i > j;
    }

    @Override
    public String toString() {
        return i + ".." + j;
    }

}
