/*
 * Null-safe checks and helpers over string collections: emptiness, order-free equality, regex
 * matching against a list of patterns, and joining for display. Each method is static and
 * stateless apart from the shared logger used for bad patterns.
 */
package de.priritor.commons.util;

import java.util.Collection;
import java.util.regex.PatternSyntaxException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CollectionUtil
{
   private static final Logger logger = LoggerFactory.getLogger(CollectionUtil.class);

   private CollectionUtil()
   {
   }

   public static boolean isNullOrEmpty(@Nullable Collection<?> collection)
   {
      return collection == null || collection.isEmpty();
   }

   public static boolean containsSame(@Nullable Collection<String> collection1, @Nullable Collection<String> collection2)
   {
      if(collection1 == null && collection2 == null)
      {
         return true;
      }
      else if(collection1 != null && collection2 != null)
      {
         // Size check first, then one-way containment; duplicates are not counted, so [a, a, b]
         // and [a, b, b] compare equal.
         if(collection1.size() != collection2.size())
         {
            return false;
         }

         for(String element : collection1)
         {
            if(!collection2.contains(element))
            {
               return false;
            }
         }

         return true;
      }
      else
      {
         return false;
      }
   }

   /**
    * String.matches needs the whole string to match, so "abc" matches "a.*" but not "b"; a pattern
    * that fails to compile is logged and skipped, not thrown.
    */
   public static boolean matchesAny(@SuppressWarnings("squid:S1192") @Nonnull String stringToMatch, @Nonnull Collection<String> patternCollection)
   {
      for(String pattern : patternCollection)
      {
         try
         {
            if(stringToMatch.matches(pattern))
            {
               return true;
            }
         }
         catch(PatternSyntaxException e)
         {
            logger.warn("Could not parse Regex {}", pattern);
         }
      }

      return false;
   }

   public static String formatAsString(@Nonnull Collection<String> collection)
   {
      if(collection.isEmpty())
      {
         return "";
      }
      else if(collection.size() == 1)
      {
         return collection.iterator().next();
      }
      else
      {
         // Takes the standard "[a, b]" form of the collection and drops the brackets, giving "a,
         // b".
         String collectionString = collection.toString();
         return collectionString.substring(1, collectionString.length() - 1);
      }
   }
}
