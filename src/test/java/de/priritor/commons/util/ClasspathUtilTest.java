/*
 * Checks that a classpath resource is read whole, with each line and the trailing newline kept. It
 * can be found by a bare name or by an absolute path with an anchor class, and an unknown name
 * raises IllegalArgumentException.
 */
package de.priritor.commons.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ClasspathUtilTest
{
   @Test
   void readsResourceWholeAndRefusesUnknownPath()
   {
      assertEquals("first line\nsecond line\n", ClasspathUtil.readFromClasspath("sample.txt"));
      assertEquals("first line\nsecond line\n", ClasspathUtil.readFromClasspath("/de/priritor/commons/util/sample.txt", ClasspathUtilTest.class));
      assertThrows(IllegalArgumentException.class, () -> ClasspathUtil.readFromClasspath("missing.txt"));
   }
}
