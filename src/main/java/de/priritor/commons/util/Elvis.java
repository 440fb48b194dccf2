package de.priritor.commons.util;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Null-substitution helpers.
 */
public class Elvis
{
   private Elvis()
   {
   }

   /**
    * Shorthand for substituting a default for a null value.
    *
    * @param nullableValue    Value to test
    * @param defaultValue     Value to return in case nullableValue was null
    *
    * @return defaultValue, if nullableValue was null, else nullableValue
    */
   @SuppressWarnings("unused")
   @Nonnull
   public static <E> E ifNull(@Nullable E nullableValue, @Nonnull E defaultValue)
   {
      // defaultValue is not checked, so a null default is returned as null.
      if(nullableValue == null)
      {
         return defaultValue;
      }
      else
      {
         return nullableValue;
      }
   }

   /**
    * Similar to {@link #ifNull(Object, Object)} for {@link String}s, also treating empty strings as missing.
    *
    * @param nullOrEmptyString Value to test
    * @param defaultString     Value to return in case nullOrEmptyString was empty or null
    *
    * @return defaultString, if nullOrEmptyString was null or empty, else value of nullOrEmptyString
    */
   @SuppressWarnings("unused")
   @Nonnull
   public static String ifNullOrEmpty(@Nullable String nullOrEmptyString, @Nonnull String defaultString)
   {
      // Only null and "" count as missing. A whitespace-only string such as " " is returned
      // unchanged.
      if(nullOrEmptyString == null || nullOrEmptyString.isEmpty())
      {
         return defaultString;
      }
      else
      {
         return nullOrEmptyString;
      }
   }

}
