/*
 * Null-safe accessors for the head of a list, and a converter from a JSON array node to a list of
 * strings.
 */
package de.priritor.commons.util;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ListUtil
{
   private ListUtil()
   {
   }

   @Nullable
   public static <T> T firstOrNull(@Nullable List<T> list)
   {
      if(list == null || list.isEmpty())
      {
         return null;
      }
      else
      {
         return list.get(0);
      }
   }

   @SuppressWarnings("unused")
   @Nonnull
   public static String firstOrEmptyString(@Nullable List<String> stringList)
   {
      if(stringList == null || stringList.isEmpty())
      {
         return "";
      }
      else
      {
         return stringList.get(0);
      }
   }

   /**
    * Null gives an immutable empty list, but a non-array node gives an empty mutable list; each
    * element becomes its asText form, so 5 gives "5" and nested objects or arrays give "".
    */
   public static List<String> readStringArray(@Nullable JsonNode jsonNode)
   {
      List<String> ret = new ArrayList<>();
      if (jsonNode == null)
      {
         return Collections.emptyList();
      }
      if(jsonNode instanceof ArrayNode)
      {
         for(JsonNode current : jsonNode)
         {
            ret.add(current.asText());
         }
      }

      return ret;
   }
}
