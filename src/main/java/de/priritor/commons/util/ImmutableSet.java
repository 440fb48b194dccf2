/*
 * Builds read-only sets from varargs by copying them into a hash set and wrapping it.
 */
package de.priritor.commons.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ImmutableSet {
    private ImmutableSet() {
    }

    @SafeVarargs
	public static <E> Set<E> of(final E... elements) {
        // Duplicate elements collapse to a single entry.
        Set<E> hashSet = new HashSet<>(Arrays.asList(elements));
        return Collections.unmodifiableSet(hashSet);
    }
}
