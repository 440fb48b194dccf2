/*
 * Jackson helpers shared across the package: one configured ObjectMapper parses text into trees or
 * typed objects and serializes objects to pretty JSON, while a second writer leaves out empty
 * values. On top of these sit JSON Patch and Merge Patch application, in-place field updates on
 * object nodes, and lenient readers that turn missing or null fields into null or zero. Parsing,
 * serializing and patching failures surface as the three unchecked exception types at the end,
 * except in isValidJson and the deserialize helpers, which report failure as false or an empty
 * result.
 */
package de.priritor.commons.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.fge.jsonpatch.JsonPatch;
import com.github.fge.jsonpatch.JsonPatchException;
import com.github.fge.jsonpatch.mergepatch.JsonMergePatch;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class JSONUtil
{
   private static final ObjectMapper objectMapper = new ObjectMapper();
   private static final ObjectWriter objectWriter;
   private static final ObjectWriter objectWriterNonNullNotEmpty;

   static
   {
      // Unknown JSON fields are ignored when binding to a class, and objects with no serializable
      // properties are written as {} instead of failing.
      objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
      objectMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
      objectWriter = objectMapper.writerWithDefaultPrettyPrinter();
      ObjectMapper omNonNull = new ObjectMapper();
      omNonNull.setSerializationInclusion(JsonInclude.Include.NON_NULL);
      // Replaces the NON_NULL setting above; NON_EMPTY leaves out nulls as well as empty strings,
      // collections and maps.
      omNonNull.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
      objectWriterNonNullNotEmpty = omNonNull.writer();
   }

   private JSONUtil()
   {
   }

   @Nonnull
   public static JsonNode asJsonNode(@Nonnull String jsonString)
   {
      try
      {
         return objectMapper.readTree(jsonString);
      }
      catch(JsonProcessingException e)
      {
         throw new JsonDeserializationFailedException(e);
      }
   }

   /**
    * Called with a String argument, the String overload above is chosen and the text is parsed;
    * this one converts a Java object's properties into a tree.
    */
   @Nonnull
   public static JsonNode asJsonNode(@Nonnull Object object)
   {
      return objectMapper.valueToTree(object);
   }

   @Nonnull
   public static <T> T fromJson(@Nonnull String jsonString, @SuppressWarnings("squid:S1319") @Nonnull Class<T> clazz)
   {
      try
      {
         return objectMapper.readValue(jsonString, clazz);
      }
      catch(IOException e)
      {
         throw new JsonDeserializationFailedException(e);
      }
   }

   @Nonnull
   public static <T> T fromJson(@Nonnull JsonNode jsonNode, @Nonnull Class<T> clazz)
   {
      try
      {
         return objectMapper.treeToValue(jsonNode, clazz);
      }
      catch(IOException e)
      {
         throw new JsonDeserializationFailedException(e);
      }
   }

   @Nonnull
   public static String asJson(@Nullable Object object)
   {
      try
      {
         return objectWriter.writeValueAsString(object);
      }
      catch(JsonProcessingException e)
      {
         throw new JsonSerializationFailedException(e);
      }
   }

   /**
    * Same as {@link #asJson(Object)} but excluding null and empty objects.
    * <p>
    * Prefer using asJson whenever possible!
    *
    * @param object the object to serialize
    * @return JSON string of the given object not including null or empty parameters
    */
   @Nonnull
   public static String asJsonWithoutNullOrEmpty(@Nullable Object object) {
      try {
         return objectWriterNonNullNotEmpty.writeValueAsString(object);
      }
      catch (JsonProcessingException e) {
         throw new JsonSerializationFailedException(e);
      }
   }

   /**
    * Blank or null input is rejected before parsing, and any parse error gives false rather than
    * an exception.
    */
   public static boolean isValidJson(@Nullable String jsonString)
   {
      if(jsonString == null || jsonString.trim().isEmpty())
      {
         return false;
      }

      try
      {
         objectMapper.readTree(jsonString);
         return true;
      }
      catch(IOException e)
      {
         return false;
      }
   }

   @Nonnull
   public static <K,V> Map<K, V> deserializeMap(@Nullable String jsonStr)
   {
      if(StringUtil.isNullOrEmpty(jsonStr))
      {
         return Collections.emptyMap();
      }

      // The type arguments are erased at runtime, so values come back as Jackson's untyped
      // defaults such as maps, lists, strings and numbers, whatever K and V the caller names.
      TypeReference<Map<K,V>> typeRef = new TypeReference<>(){};
      try
      {
         return objectMapper.readValue(jsonStr, typeRef);
      }
      catch(JsonProcessingException e)
      {
         // Malformed JSON, or JSON that is not an object, gives an empty immutable map, the same
         // as null or empty input.
         return Collections.emptyMap();
      }
   }

   @Nonnull
   public static <K> List<K> deserializeList(@Nullable String jsonStr)
   {
      if(StringUtil.isNullOrEmpty(jsonStr))
      {
         return Collections.emptyList();
      }

      TypeReference<List<K>> typeRef = new TypeReference<>(){};
      try
      {
         return objectMapper.readValue(jsonStr, typeRef);
      }
      catch(JsonProcessingException e)
      {
         return Collections.emptyList();
      }
   }

   /**
    * Follows JSON Merge Patch rules: fields in the patch overwrite fields in the target, and a
    * null field deletes it.
    */
   public static JsonNode applyMergePatch(@Nonnull JsonNode nodeToBePatched, @Nonnull JsonNode nodeWithPatch)
   {
      try
      {
         JsonMergePatch mergePatch = JsonMergePatch.fromJson(nodeWithPatch);
         return mergePatch.apply(nodeToBePatched);
      }
      catch (JsonPatchException e)
      {
         throw new JsonPatchFailedException(e);
      }
   }

   /**
    * The patch node must be an array of JSON Patch operations; a malformed patch or an operation
    * that cannot apply, such as removing a missing path, raises JsonPatchFailedException.
    */
   public static JsonNode applyPatch(@Nonnull JsonNode nodeToBePatched, @Nonnull JsonNode nodeWithPatch)
   {
      try
      {
         JsonPatch patch = JsonPatch.fromJson(nodeWithPatch);
         return patch.apply(nodeToBePatched);
      }
      catch (JsonPatchException | IOException e)
      {
         throw new JsonPatchFailedException(e);
      }
   }

   /**
    * Mutates the given node in place and returns the same instance; non-object nodes such as
    * arrays are returned untouched.
    */
   public static JsonNode updateValue(JsonNode jsonNode, String key, String newValue) {
      if (!jsonNode.isObject()) {
         return jsonNode;
      }

      ObjectNode objectNode = (ObjectNode) jsonNode;
      objectNode.put(key, newValue);

      return jsonNode;
   }

   public static JsonNode updateValue(JsonNode jsonNode, String key, int newValue) {
      if (!jsonNode.isObject()) {
         return jsonNode;
      }

      ObjectNode objectNode = (ObjectNode) jsonNode;
      objectNode.put(key, newValue);

      return jsonNode;
   }

   public static JsonNode updateValue(JsonNode jsonNode, String key, long newValue) {
      if (!jsonNode.isObject()) {
         return jsonNode;
      }

      ObjectNode objectNode = (ObjectNode) jsonNode;
      objectNode.put(key, newValue);

      return jsonNode;
   }

   /**
    * A missing key and an explicit JSON null both give null; text gives its raw value and any
    * other node its compact JSON, so 5 gives "5" and {"x":1} gives {"x":1}.
    */
   public static String readString(@Nonnull JsonNode node, @Nonnull String key)
   {
      if(!node.has(key))
      {
         return null;
      }

      JsonNode dataNode = node.get(key);
      if(dataNode == null || dataNode.isNull())
      {
         return null;
      }
      else if(dataNode.isTextual())
      {
         return dataNode.textValue();
      }
      else
      {
         return dataNode.toString();
      }
   }

   /**
    * Missing or null gives 0, which cannot be told apart from a stored 0; text such as "12" is
    * converted by Jackson, and non-numeric text also gives 0.
    */
   public static int readInt(@Nonnull JsonNode node, @Nonnull String key)
   {
      if(!node.has(key))
      {
         return 0;
      }

      JsonNode dataNode = node.get(key);
      if(dataNode == null || dataNode.isNull())
      {
         return  0;
      }
      else
      {
         return dataNode.asInt();
      }
   }

   public static long readLong(@Nonnull JsonNode node, @Nonnull String key)
   {
      if(!node.has(key))
      {
         return 0L;
      }

      JsonNode dataNode = node.get(key);
      if(dataNode == null || dataNode.isNull())
      {
         return 0L;
      }
      else
      {
         return dataNode.asLong();
      }
   }

   public static String readString(@Nonnull String json, @Nonnull String key) {
      return JSONUtil.readString(JSONUtil.asJsonNode(json), key);
   }

   public static String prettify(@Nonnull String json) {
      return JSONUtil.asJsonNode(json).toPrettyString();
   }

   /**
    * A pointer that matches nothing yields a missing node, read as false here and as "" in
    * pointerAsText.
    */
   public static boolean pointerAsBoolean(@Nonnull String json, @Nonnull String pointer) {
      return JSONUtil.asJsonNode(json).at(pointer).asBoolean();
   }

   public static String pointerAsText(@Nonnull String json, @Nonnull String pointer) {
      return JSONUtil.asJsonNode(json).at(pointer).asText();
   }

   /**
    * A null value is stored as JSON null; if the parsed root is not an object, the text comes back
    * reformatted but otherwise unchanged.
    */
   public static String updateValue(@Nonnull String json, @Nonnull String key, @Nullable String value) {
      JsonNode jsonNode = JSONUtil.asJsonNode(json);
      JSONUtil.updateValue(jsonNode, key, value);
      return jsonNode.toPrettyString();

   }

   public static class JsonSerializationFailedException extends RuntimeException
   {
      public JsonSerializationFailedException(Throwable cause)
      {
         super("Creating JSON failed", cause);
      }
   }

   public static class JsonPatchFailedException extends RuntimeException
   {
      public JsonPatchFailedException(Throwable cause)
      {
         super("Patching JSON failed", cause);
      }
   }

   public static class JsonDeserializationFailedException extends RuntimeException
   {
      public JsonDeserializationFailedException(Throwable cause)
      {
         super("Creating object from JSON failed", cause);
      }
   }
}
