/*
 * Covers JSONUtil's round trips between objects, JSON strings and Jackson nodes, plus its reading,
 * patching and updating helpers. Where a typed object is requested, malformed input throws
 * JsonDeserializationFailedException, while the map and list readers return empty collections
 * instead. The single-value readers give null or zero for missing and null keys, and updateValue
 * changes the given node in place.
 */
package de.priritor.commons.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JSONUtilTest
{
   /**
    * Public fields and the implicit default constructor let Jackson bind this class without
    * accessors.
    */
   public static class Item
   {
      public String name;
      public String note;
      public List<String> tags;
   }

   private static Item item(String name, String note, List<String> tags)
   {
      Item item = new Item();
      item.name = name;
      item.note = note;
      item.tags = tags;
      return item;
   }

   @Test
   void convertsBetweenObjectsJsonAndNodes()
   {
      String json = JSONUtil.asJson(item("a", "n", List.of("t")));
      Item read = JSONUtil.fromJson(json, Item.class);
      assertEquals("a", read.name);
      assertEquals(List.of("t"), read.tags);
      // A round trip through a JsonNode instead of a string must keep the note field too.
      assertEquals("n", JSONUtil.fromJson(JSONUtil.asJsonNode(read), Item.class).note);
      assertTrue(JSONUtil.isValidJson(json));
      assertFalse(JSONUtil.isValidJson("{"));
      // Blank input counts as invalid JSON.
      assertFalse(JSONUtil.isValidJson(" "));
   }

   @Test
   void leavesOutNullAndEmptyAndIgnoresUnknownProperties()
   {
      // The null note and the empty tag list are both left out, so only name remains.
      assertEquals("{\"name\":\"a\"}", JSONUtil.asJsonWithoutNullOrEmpty(item("a", null, List.of())));
      // Unknown properties are skipped instead of failing deserialization.
      assertEquals("b", JSONUtil.fromJson("{\"name\":\"b\",\"unknown\":1}", Item.class).name);
      assertThrows(JSONUtil.JsonDeserializationFailedException.class, () -> JSONUtil.fromJson("{", Item.class));
   }

   @Test
   void deserializesMapsAndListsEmptyOnNullEmptyOrBadInput()
   {
      assertEquals(Map.of("a", 1), JSONUtil.deserializeMap("{\"a\":1}"));
      assertEquals(List.of("x", "y"), JSONUtil.deserializeList("[\"x\",\"y\"]"));
      // Null, empty and malformed input all give an empty result rather than an exception.
      for (String bad : new String[]{null, "", "{"})
      {
         assertTrue(JSONUtil.deserializeMap(bad).isEmpty());
         assertTrue(JSONUtil.deserializeList(bad).isEmpty());
      }
   }

   @Test
   void appliesMergePatchAndJsonPatch()
   {
      JsonNode node = JSONUtil.asJsonNode("{\"a\":1,\"b\":2}");
      // In the merge patch, the null member removes b and the new member adds c.
      assertEquals(JSONUtil.asJsonNode("{\"a\":1,\"c\":3}"), JSONUtil.applyMergePatch(node, JSONUtil.asJsonNode("{\"b\":null,\"c\":3}")));
      assertEquals(JSONUtil.asJsonNode("{\"a\":5,\"b\":2}"),
         JSONUtil.applyPatch(node, JSONUtil.asJsonNode("[{\"op\":\"replace\",\"path\":\"/a\",\"value\":5}]")));
      // A remove aimed at a missing path throws JsonPatchFailedException.
      assertThrows(JSONUtil.JsonPatchFailedException.class,
         () -> JSONUtil.applyPatch(node, JSONUtil.asJsonNode("[{\"op\":\"remove\",\"path\":\"/missing\"}]")));
   }

   @Test
   void readsAndUpdatesSingleValues()
   {
      JsonNode node = JSONUtil.asJsonNode("{\"s\":\"x\",\"i\":7,\"l\":12345678901,\"o\":{\"k\":true}}");
      assertEquals("x", JSONUtil.readString(node, "s"));
      // Reading an object member as a string returns its compact JSON text.
      assertEquals("{\"k\":true}", JSONUtil.readString(node, "o"));
      assertEquals(7, JSONUtil.readInt(node, "i"));
      // 12345678901 exceeds the int range, so it is read with readLong.
      assertEquals(12345678901L, JSONUtil.readLong(node, "l"));
      assertTrue(JSONUtil.pointerAsBoolean("{\"o\":{\"k\":true}}", "/o/k"));
      assertEquals("x", JSONUtil.pointerAsText("{\"o\":[\"x\"]}", "/o/0"));

      JSONUtil.updateValue(node, "s", "y");
      JSONUtil.updateValue(node, "i", 8);
      JSONUtil.updateValue(node, "l", 9L);
      assertEquals("y", JSONUtil.readString(node, "s"));
      assertEquals(8, JSONUtil.readInt(node, "i"));
      assertEquals(9L, JSONUtil.readLong(node, "l"));
      // The string overload parses the text, updates it and returns the document, in which s now
      // reads as w.
      assertEquals("w", JSONUtil.readString(JSONUtil.updateValue("{\"s\":\"x\"}", "s", "w"), "s"));
      // Pretty output uses a two-space indent and puts spaces around the colon.
      assertEquals("{\n  \"a\" : 1\n}", JSONUtil.prettify("{\"a\":1}"));
   }

   @Test
   void missingOrNullKeysGiveNullOrZero()
   {
      JsonNode node = JSONUtil.asJsonNode("{\"z\":null}");
      // An explicit JSON null and an absent key read the same way: null for strings and zero for
      // numbers.
      for (String key : new String[]{"z", "missing"})
      {
         assertNull(JSONUtil.readString(node, key));
         assertEquals(0, JSONUtil.readInt(node, key));
         assertEquals(0L, JSONUtil.readLong(node, key));
      }
   }
}
