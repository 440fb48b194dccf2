/*
 * Generates random tokens from digits and ASCII letters, hashes them with BCrypt, and checks a
 * plain token against a stored hash with an optional expiry. The private generators each emit a
 * stream of random characters of one class; the public builders concatenate these streams, collect
 * them and shuffle, so the character classes are not grouped.
 */
package de.priritor.commons.util;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

import org.mindrot.jbcrypt.BCrypt;

public class PasswordUtil
{
   private static Stream<Character> getRandomAlphabets(int count, boolean upperCase)
   {
      Random random = new SecureRandom();
      IntStream characters;
      if(upperCase)
      {
         // Upper bounds are exclusive: 65 to 90 are 'A' to 'Z' and 97 to 122 are 'a' to 'z'; the
         // digits below use 48 to 57, '0' to '9'.
         characters = random.ints(count, 65, 91);
      }
      else
      {
         characters = random.ints(count, 97, 123);
      }
      return characters.mapToObj(data -> (char) data);
   }

   private static Stream<Character> getRandomNumbers(int count)
   {
      IntStream numbers = new SecureRandom().ints(count, 48, 58);
      return numbers.mapToObj(data -> (char) data);
   }

   @SuppressWarnings("unused")
   @Nonnull
   public static String generateSecureRandomToken()
   {
      // Gives a 30-character token: 6 digits, 12 upper-case and 12 lower-case letters.
      return generateSecureRandomToken(6, 12, 12);
   }

   @SuppressWarnings("unused")
   @Nonnull
   public static String generateSecureRandomToken(int numberCount, int uppercaseCharacterCount, int lowercaseCharacterCount)
   {
      Stream<Character> pwdStream = Stream.concat(getRandomNumbers(numberCount),
         Stream.concat(getRandomAlphabets(uppercaseCharacterCount, true), getRandomAlphabets(lowercaseCharacterCount, false)));
      List<Character> charList = pwdStream.collect(Collectors.toList());
      Collections.shuffle(charList, new SecureRandom());
      return charList.stream()
         .collect(StringBuilder::new, StringBuilder::append, StringBuilder::append)
         .toString();
   }

   @SuppressWarnings("unused")
   @Nonnull
   public String hashPlainTextToken(@Nonnull String plainTextToken)
   {
      // A fresh salt per call means hashing the same token twice gives different strings, so
      // compare only through verifyToken.
      String salt = BCrypt.gensalt();
      return BCrypt.hashpw(plainTextToken, salt);
   }

   @SuppressWarnings("unused")
   public boolean verifyToken(long validUntilMillis, @Nonnull String plainTextToken, @Nonnull String hashedPlainTextToken)
   {
      // A value of zero or less means no expiry; otherwise an expired token is rejected before the
      // slow BCrypt check.
      if(validUntilMillis > 0 && System.currentTimeMillis() > validUntilMillis)
      {
         return false;
      }

      return BCrypt.checkpw(plainTextToken, hashedPlainTextToken);
   }

   // four lower-case and four upper-case letters in random order
   @Nonnull
   public String generateRandomTokenKey()
   {
      Stream<Character> tokenKeyStream = Stream.concat(getRandomAlphabets(2, false),
         Stream.concat(getRandomAlphabets(2, true),
            Stream.concat(getRandomAlphabets(2, false), getRandomAlphabets(2, true))));
      List<Character> charList = tokenKeyStream.collect(Collectors.toList());
      Collections.shuffle(charList);
      return charList.stream()
         .collect(StringBuilder::new, StringBuilder::append, StringBuilder::append)
         .toString();
   }
}
