/*
 * Checks DiffUtil.diff on maps and on JSON strings, reading each change as a path, an old value
 * and a new value. An addition shows null as its old value and a removal shows null as its new
 * value.
 */
package de.priritor.commons.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class DiffUtilTest
{
   /**
    * Renders each change as "path from -> to" so expected changes can be compared as plain
    * strings.
    */
   private static List<String> describe(List<DiffUtil.Change> changes)
   {
      return changes.stream().map(c -> c.getPath() + " " + c.getFrom() + " -> " + c.getTo()).collect(Collectors.toList());
   }

   @Test
   void diffListsReplacedAddedAndRemovedValues()
   {
      List<DiffUtil.Change> changes = DiffUtil.diff(Map.of("a", "v", "n", 1), Map.of("b", "w", "n", 2));
      // Sorted first because the inputs come from Map.of, whose iteration order is unspecified.
      assertEquals(List.of("/a v -> null", "/b null -> w", "/n 1 -> 2"), describe(changes).stream().sorted().collect(Collectors.toList()));
      // Emptying [1,2,3] yields three removals, all reported at path /0, one per removed value in
      // order.
      assertEquals(List.of("/0 1 -> null", "/0 2 -> null", "/0 3 -> null"), describe(DiffUtil.diff("[1,2,3]", "[]")));
   }

   @Test
   void diffTracksMoveAndCopyAndRefusesBadJson()
   {
      // A value moved to a new key shows as a removal plus an addition, not as a single move
      // entry.
      assertEquals(List.of("/a 1 -> null", "/c null -> 1"), describe(DiffUtil.diff("{\"a\":1,\"b\":2}", "{\"c\":1,\"b\":2}")));
      // A copy of an existing value under a new key shows only as an addition.
      assertEquals(List.of("/b null -> v"), describe(DiffUtil.diff("{\"a\":\"v\"}", "{\"a\":\"v\",\"b\":\"v\"}")));
      // Object and array values are printed in pretty form, with newlines and indentation.
      assertEquals(List.of("/a {\n  \"x\" : 1\n} -> null", "/c null -> {\n  \"x\" : 1\n}"),
            describe(DiffUtil.diff("{\"a\":{\"x\":1},\"b\":2}", "{\"c\":{\"x\":1},\"b\":2}")));
      assertEquals(List.of("/b null -> [ 1, 2 ]"), describe(DiffUtil.diff("{\"a\":[1,2]}", "{\"a\":[1,2],\"b\":[1,2]}")));
      // Malformed JSON surfaces JSONUtil's deserialization exception.
      assertThrows(JSONUtil.JsonDeserializationFailedException.class, () -> DiffUtil.diff("{", "{}"));
   }
}
