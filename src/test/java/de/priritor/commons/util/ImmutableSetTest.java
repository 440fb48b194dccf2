/*
 * Checks that ImmutableSet.of drops duplicate arguments and returns a set whose add throws
 * UnsupportedOperationException.
 */
package de.priritor.commons.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Set;

import org.junit.jupiter.api.Test;

class ImmutableSetTest
{
    @Test
    void ofGivesUnmodifiableSet()
    {
        Set<String> set = ImmutableSet.of("a", "b", "a");
        assertEquals(Set.of("a", "b"), set);
        assertThrows(UnsupportedOperationException.class, () -> set.add("c"));
    }
}
