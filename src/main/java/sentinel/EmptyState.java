/*
 * Options value with nothing set, shared through INSTANCE.
 */
package sentinel;

import api.Options;

import objects.Equality;

import java.util.Arrays;

public final class EmptyState implements Options {
    public static final EmptyState INSTANCE = new EmptyState();

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any EmptyState passes this check; the result then rests only on what Equality.equal
        // returns for two nulls.
        if (!(obj instanceof EmptyState)) {
            return false;
        }
        // every compared value is unset in this state
        return Equality.equal(null, null) &&
               Equality.equal(null, null) &&
               Equality.equal(null, null) &&
               Equality.equal(null, null) &&
               Equality.equal(null, null);
    }

    public final int hashCode() {
        // Hashes a fixed nine-element array, so every instance has the same hash, consistent with
        // equals.
        return Arrays.hashCode(new Object[]{
                Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE,
                Boolean.FALSE, null, null, null, null
        });
    }
}
