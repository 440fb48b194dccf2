/*
 * Turns the difference between two JSON values into a flat list of Change records, each holding a
 * JSON pointer path and the before and after values as text. Objects and strings are first
 * converted to JsonNode trees, then the JSON Patch that JsonDiff produces is walked one operation
 * at a time. A running copy of the old tree is patched after each operation, so old values are
 * read from the state that operation actually sees.
 */
package de.priritor.commons.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.github.fge.jsonpatch.diff.JsonDiff;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class DiffUtil
{
   private DiffUtil()
   {
   }

   private static final ObjectMapper objectMapper = new ObjectMapper();
   private static final ObjectWriter objectWriter = objectMapper.writerWithDefaultPrettyPrinter();

   /**
    * Creates the difference of the given object. Note: The object must support creating a JsonNode via ObjectMapper.
    *
    * @param oldObject      the old object
    * @param newObject      the new object
    * @return the list of change-operations to get from old to new object
    */
   @Nonnull
   public static List<Change> diff(@Nonnull Object oldObject, @Nonnull Object newObject)
   {
      return diff(objectMapper.valueToTree(oldObject), objectMapper.valueToTree(newObject));
   }

   @Nonnull
   public static List<Change> diff(@Nonnull String oldJsonString, @Nonnull String newJsonString)
   {
      // Parse errors here raise JSONUtil's deserialization exception directly, since parsing
      // happens before the try block of the tree overload.
      return diff(JSONUtil.asJsonNode(oldJsonString), JSONUtil.asJsonNode(newJsonString));
   }

   @Nonnull
   public static List<Change> diff(@Nonnull JsonNode oldNode, @Nonnull JsonNode newNode)
   {
      try
      {
         List<Change> changeList = new ArrayList<>();
         JsonNode diff = JsonDiff.asJson(oldNode, newNode);
         if (diff.isArray())
         {
            Iterator<JsonNode> elements = diff.elements();
            // Earlier operations shift array indexes and replace values, so later paths only
            // resolve against the tree as already patched; after removing /list/0, the next
            // /list/0 names the former second element.
            JsonNode currentNode = oldNode;
            while (elements.hasNext()) {
               JsonNode jsonNode = elements.next();
               String op = Objects.requireNonNull(jsonNode.get("op")).asText();
               String path = Objects.requireNonNull(jsonNode.get("path")).asText();

               var value = asString(jsonNode.get("value"));
               var oldValue = asString(currentNode.at(path));

               switch (op) {
                  // Old {"a":1} and new {"a":2,"b":"x"} yield Change("/a", "1", "2") and
                  // Change("/b", null, "x"); text loses its quotes, so the number 1 and the string
                  // "1" look the same.
                  case "replace" -> changeList.add(new Change(path, oldValue, value));
                  case "add" -> changeList.add(new Change(path, null, value));
                  case "remove" -> changeList.add(new Change(path, oldValue, null));
                  case "move" -> trackMove(currentNode, jsonNode, changeList);
                  case "copy" -> trackCopy(currentNode, jsonNode, changeList);
                  default -> throw new DiffException("Unexpected op " + op + " in diff " + diff.asText());
               }
               // Applied as a one-element patch so the next iteration's currentNode.at(path) sees
               // this operation's effect.
               currentNode = JSONUtil.applyPatch(currentNode, objectMapper.createArrayNode().add(jsonNode));
            }
         } else {
            throw new DiffException("JsonDiff returned no array!");
         }

         return changeList;
      }
      catch(Exception e)
      {
         // Any failure, including a DiffException thrown above or a missing "op" or "path" field,
         // is rethrown wrapped in a new DiffException.
         throw new DiffException(e);
      }
   }

   /**
    * A copy is reported as one addition at the target path, with the value read from the source
    * path before this operation.
    */
   private static void trackCopy(JsonNode oldDataNode, JsonNode diffNodeWithCopy, List<Change> changeList)
   {
      String oldPath = diffNodeWithCopy.get("from").asText();
      String newPath = diffNodeWithCopy.get("path").asText();

      JsonNode valueNode = oldDataNode.at(oldPath);
      String value = valueNode != null ? asString(valueNode) : null;

      changeList.add(new Change(newPath, null, value));
   }


   /**
    * A move becomes a removal at the source path and an addition at the target, both carrying the
    * source value.
    */
   private static void trackMove(JsonNode oldDataNode, JsonNode diffNodeWithMove, List<Change> changeList)
   {
      String oldPath = diffNodeWithMove.get("from").asText();
      String newPath = diffNodeWithMove.get("path").asText();

      JsonNode valueNode = oldDataNode.at(oldPath);
      String value = valueNode != null ? asString(valueNode) : null;

      changeList.add(new Change(oldPath, value, null));
      changeList.add(new Change(newPath, null, value));
   }

   /**
    * Text nodes give their raw text; numbers, booleans, null nodes, objects and arrays give
    * pretty-printed JSON.
    */
   @Nullable
   public static String asString(@Nullable JsonNode jsonNode)
   {
      if(jsonNode == null)
      {
         return null;
      }
      else if(jsonNode.isTextual())
      {
         return jsonNode.asText();
      }
      else
      {
         try
         {
            return objectWriter.writeValueAsString(jsonNode);
         }
         catch (JsonProcessingException e)
         {
            throw new DiffException(e);
         }
      }
   }

   /**
    * Immutable record of one change; from is null for additions and to is null for removals.
    */
   public static class Change
   {
      private final String path;

      private final String from;

      private final String to;

      public Change(@Nonnull String path, @Nullable String from, @Nullable String to)
      {
         this.path = path;
         this.from = from;
         this.to = to;
      }

      @Nonnull
      public String getPath()
      {
         return path;
      }

      @Nullable
      public String getFrom()
      {
         return from;
      }

      @Nullable
      public String getTo()
      {
         return to;
      }
   }

   public static class DiffException extends RuntimeException
   {
      public DiffException(Throwable cause)
      {
         super(cause);
      }

      public DiffException(String message)
      {
         super(message);
      }
   }
}
