/*
 * Offers a static check that treats a null string the same as an empty one.
 */
package de.priritor.commons.util;

import javax.annotation.Nullable;

public class StringUtil
{
   private StringUtil()
   {
   }

   public static boolean isNullOrEmpty(@Nullable String string)
   {
      return string == null || string.isEmpty();
   }
}
