/*
 * Supplies random numbers from the calling thread's ThreadLocalRandom instead of a shared
 * generator.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends a3.a_2 {
    @Override // a3.a_2
    public final int c(int from, int until) {
        // until is exclusive, and from >= until throws IllegalArgumentException.
        return ThreadLocalRandom.current().nextInt(from, until);
    }

    @Override // a3.a_2
    public final Random d() {
        return ThreadLocalRandom.current();
    }
}
