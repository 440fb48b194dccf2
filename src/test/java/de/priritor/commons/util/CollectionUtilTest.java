/*
 * Exercises the collection helpers: empty checks, order-free comparison of contents, comma-joined
 * formatting, and regex matching that tolerates bad patterns.
 */
package de.priritor.commons.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class CollectionUtilTest
{
   @Test
   void checksAndFormatsCollections()
   {
      assertTrue(CollectionUtil.isNullOrEmpty(null));
      assertTrue(CollectionUtil.isNullOrEmpty(List.of()));
      assertFalse(CollectionUtil.isNullOrEmpty(List.of("a")));

      // Equal elements count as the same even across a List and a Set in another order; a null
      // second collection gives false rather than an exception.
      assertTrue(CollectionUtil.containsSame(List.of("a", "b"), Set.of("b", "a")));
      assertFalse(CollectionUtil.containsSame(List.of("a", "b"), List.of("a", "c")));
      assertFalse(CollectionUtil.containsSame(List.of("a"), null));

      // Elements are joined with a comma and a space, and no separator appears for zero or one
      // element.
      assertEquals("", CollectionUtil.formatAsString(List.of()));
      assertEquals("a", CollectionUtil.formatAsString(List.of("a")));
      assertEquals("a, b", CollectionUtil.formatAsString(List.of("a", "b")));
   }

   @Test
   void matchesAnyPassesOverInvalidRegex()
   {
      // The unclosed group "(" does not make the call fail; it is passed over and the next pattern
      // decides, so "a.c" matches while "x" does not.
      assertTrue(CollectionUtil.matchesAny("abc", List.of("(", "a.c")));
      assertFalse(CollectionUtil.matchesAny("abc", List.of("(", "x")));
   }
}
