/*
 * Checks that Elvis returns the fallback for null, and in ifNullOrEmpty also for an empty string;
 * otherwise it returns the value itself.
 */
package de.priritor.commons.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ElvisTest
{
   @Test
   void substitutesDefaults()
   {
      assertEquals(1, Elvis.ifNull(null, 1));
      assertEquals(2, Elvis.ifNull(2, 1));
      assertEquals("d", Elvis.ifNullOrEmpty(null, "d"));
      assertEquals("d", Elvis.ifNullOrEmpty("", "d"));
      assertEquals("x", Elvis.ifNullOrEmpty("x", "d"));
   }
}
