/*
 * Checks token generation by counting character classes, and checks the hash-and-verify cycle with
 * an expiry time in milliseconds.
 */
package de.priritor.commons.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class PasswordUtilTest
{
   /**
    * Counts the characters of s that match a one-character regex such as [0-9].
    */
   private static long count(String s, String regex)
   {
      return s.chars().filter(c -> String.valueOf((char) c).matches(regex)).count();
   }

   @Test
   void generatesTokensOfAskedComposition()
   {
      String token = PasswordUtil.generateSecureRandomToken(3, 4, 5);
      // Asking for 3 digits, 4 upper-case and 5 lower-case letters gives exactly those counts and
      // a length of 12, so no other characters are added.
      assertEquals(List.of(3L, 4L, 5L, 12L), List.of(count(token, "[0-9]"), count(token, "[A-Z]"), count(token, "[a-z]"), (long) token.length()));
      // The no-argument form yields 30 characters.
      assertEquals(30, PasswordUtil.generateSecureRandomToken().length());

      String key = new PasswordUtil().generateRandomTokenKey();
      // The key holds 4 lower-case and 4 upper-case letters in 8 characters, so it contains no
      // digits.
      assertEquals(List.of(4L, 4L, 8L), List.of(count(key, "[a-z]"), count(key, "[A-Z]"), (long) key.length()));
   }

   @Test
   void verifiesHashedTokenUntilItExpires()
   {
      PasswordUtil passwordUtil = new PasswordUtil();
      String hash = passwordUtil.hashPlainTextToken("secret");
      // An expiry of 0 is not treated as already passed, unlike a past time; a future expiry also
      // passes.
      assertTrue(passwordUtil.verifyToken(0, "secret", hash));
      assertTrue(passwordUtil.verifyToken(System.currentTimeMillis() + 60_000, "secret", hash));
      assertFalse(passwordUtil.verifyToken(0, "wrong", hash));
      // An expiry one millisecond in the past fails even with the right token.
      assertFalse(passwordUtil.verifyToken(System.currentTimeMillis() - 1, "secret", hash));
   }
}
