/*
 * Checks RegexAndReplacement rule lists. apply tries the rules in order and reports the first
 * match with its result, zero-based index and regex. Otherwise it reports no match, a bad pattern
 * or a timeout through isOk and a message. The validity helpers are checked too, as is the JSON
 * form, which holds only the regex and the replacement.
 */
package de.priritor.commons.util.boundedregex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.priritor.commons.util.JSONUtil;

import java.util.List;

import org.junit.jupiter.api.Test;

class RegexAndReplacementTest
{
	@Test
	void firstMatchingRuleWinsAndIsReported()
	{
		// "x.*" fails on "abb", so the second rule wins over the third, which also matches; $1
		// keeps the captured "bb".
		List<RegexAndReplacement> rules = List.of(new RegexAndReplacement("x.*", "X"), new RegexAndReplacement("a(b+)", "$1"), new RegexAndReplacement("a.*", "A"));
		RegexAndReplacementResult result = RegexAndReplacement.apply("abb", rules);
		assertTrue(result.isMatched());
		assertEquals("bb", result.getResult());
		assertEquals(1, result.getIndex());
		assertEquals("a(b+)", result.getRegex());
	}

	@Test
	void reportsNoMatchInvalidRegexAndTimeout()
	{
		RegexAndReplacementResult noMatch = RegexAndReplacement.apply("abc", List.of(new RegexAndReplacement("x", "y")));
		assertTrue(noMatch.isOk());
		assertFalse(noMatch.isMatched());
		assertEquals("no match", noMatch.getMessage());
		// No match still counts as ok, with index -1 and the message "no match".
		assertEquals(-1, noMatch.getIndex());

		List<RegexAndReplacement> withInvalid = List.of(new RegexAndReplacement("x", "y"), new RegexAndReplacement("(", "y"));
		// The bad pattern at index 1 makes the result not ok, with Java's pattern error text as
		// the message; checkValid finds the same index.
		RegexAndReplacementResult invalid = RegexAndReplacement.apply("abc", withInvalid);
		assertFalse(invalid.isOk());
		assertEquals(1, invalid.getIndex());
		assertTrue(invalid.getMessage().contains("Unclosed group"));
		assertEquals(1, RegexAndReplacement.checkValid(withInvalid).getIndex());

		// The rule carries 300 as a third argument, and the catastrophic pattern makes apply
		// report a failure whose message names the exceeded timeout.
		RegexAndReplacementResult timeout = RegexAndReplacement.apply("a".repeat(30), List.of(new RegexAndReplacement("(a*)*\\1b", "x", 300)));
		assertFalse(timeout.isOk());
		assertTrue(timeout.getMessage().contains("exceeded the timeout"));
	}

	@Test
	void validatesRulesAndKeepsRegexAndReplacementInJson()
	{
		assertTrue(RegexAndReplacement.allValid(List.of(new RegexAndReplacement("a", "b"))));
		// A blank regex or replacement makes a single rule invalid, and one bad pattern makes
		// allValid false for the whole list.
		assertFalse(new RegexAndReplacement("a", " ").validate());
		assertFalse(new RegexAndReplacement(" ", "b").validate());
		assertFalse(RegexAndReplacement.allValid(List.of(new RegexAndReplacement("a", "b"), new RegexAndReplacement("(", "b"))));

		String json = JSONUtil.asJson(new RegexAndReplacement("a+", "b"));
		// Only regex and replacement go into the JSON. Read back, the rule equals the original,
		// its regex checks as valid and no message is set.
		assertEquals(JSONUtil.asJsonNode("{\"regex\":\"a+\",\"replacement\":\"b\"}"), JSONUtil.asJsonNode(json));
		RegexAndReplacement read = JSONUtil.fromJson(json, RegexAndReplacement.class);
		assertEquals(new RegexAndReplacement("a+", "b"), read);
		assertTrue(read.isRegexValid());
		assertNull(read.getMessage());
	}
}
