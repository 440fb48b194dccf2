package de.priritor.commons.util;

import java.io.InputStream;
import java.util.Scanner;

import javax.annotation.Nonnull;

public class ClasspathUtil
{
   private ClasspathUtil()
   {
   }

   /**
    * Reads a file from the classpath relative to this class.
    *
    * @param filepath       the path to the file in the classpath
    *
    * @return the content of the file as a string
    */
   @SuppressWarnings("unused")
   @Nonnull
   public static String readFromClasspath(@Nonnull String filepath)
   {
      return readFromClasspath(filepath, ClasspathUtil.class);
   }


   /**
    * Reads a file from the classpath relative to the given class.
    *
    * @param filepath       the path to the file in the classpath
    * @param clazz          the clazz to use for resolving the resource
    * @return the content of the file as string
    */
   @SuppressWarnings({"squid:S1168", "unused"})
   @Nonnull
   public static String readFromClasspath(@Nonnull String filepath, @Nonnull Class<?> clazz)
   {
      // Relative paths resolve against the package of clazz, and a leading slash resolves from the
      // classpath root. A null stream means the resource does not exist.
      InputStream in = clazz.getResourceAsStream(filepath);

      if(in == null)
      {
         throw new IllegalArgumentException("Nothing found under " + filepath);
      }

      var scanner = new Scanner(in);
      // The pattern "\A" matches only at the start of input, so the whole stream is read as a
      // single token.
      scanner.useDelimiter("\\A");
      // An empty resource yields no token, so the result is "".
      String ret = scanner.hasNext() ? scanner.next() : "";
      // Closing the scanner also closes the resource stream.
      scanner.close();
      return ret;
   }
}
