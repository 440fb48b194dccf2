/*
 * Runs the library end to end and prints each result: a JSON diff of two person records, an Active
 * Objects query built from conditional parts, and the first matching regex rule applied to a
 * string.
 */
package de.priritor.commons.util;

import de.priritor.commons.util.boundedregex.RegexAndReplacement;
import de.priritor.commons.util.boundedregex.RegexAndReplacementResult;

import java.util.Arrays;
import java.util.List;

import net.java.ao.Query;

/**
 * A short example of a program that calls the library: a JSON diff, a query and a regex rule.
 */
public class Example
{
   private Example()
   {
   }

   public static void main(String[] args)
   {
      for(DiffUtil.Change change : DiffUtil.diff("{\"name\":\"Ann\",\"age\":30}", "{\"name\":\"Anna\",\"city\":\"Bonn\"}"))
      {
         System.out.println("diff " + change.getPath() + ": " + change.getFrom() + " -> " + change.getTo());
      }

      // The CITY part carries false, so, as QueryUtilTest shows, it is dropped from both the where
      // clause and the parameters.
      Query query = QueryUtil.create(QueryUtil.and(QueryUtil.where("NAME LIKE ?", QueryUtil.startingWith("An")),
         QueryUtil.any("AGE = ?", Arrays.asList(30, 31)), QueryUtil.where(false, "CITY = ?", "Bonn")));
      System.out.println("query " + query.getWhereClause() + " " + Arrays.toString(query.getWhereParams()));

      // Rules are tried in order, and "12-34" matches the first one, so the printed index is 0 and
      // the swapped groups give "34-12".
      List<RegexAndReplacement> rules = List.of(new RegexAndReplacement("(\\d+)-(\\d+)", "$2-$1"), new RegexAndReplacement(".*", "other"));
      RegexAndReplacementResult result = RegexAndReplacement.apply("12-34", rules);
      System.out.println("rule " + result.getIndex() + " gives " + result.getResult());
   }
}
