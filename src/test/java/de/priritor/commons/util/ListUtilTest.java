/*
 * Checks ListUtil's first-element helpers on full, empty and null lists, and how readStringArray
 * converts JSON nodes.
 */
package de.priritor.commons.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

class ListUtilTest
{
   @Test
   void firstElementsAndStringArrays()
   {
      assertEquals("a", ListUtil.firstOrNull(List.of("a", "b")));
      assertNull(ListUtil.firstOrNull(List.of()));
      assertEquals("", ListUtil.firstOrEmptyString(null));
      assertEquals("b", ListUtil.firstOrEmptyString(List.of("b")));
      // Non-string elements are turned into their text, so the number 1 becomes "1"; a node that
      // is not an array gives an empty list.
      assertEquals(List.of("x", "1"), ListUtil.readStringArray(JSONUtil.asJsonNode("[\"x\", 1]")));
      assertEquals(List.of(), ListUtil.readStringArray(JSONUtil.asJsonNode("{\"a\":1}")));
   }
}
