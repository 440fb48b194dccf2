/*
 * Checks BoundedRegex matching and replacement against a timeout limit; a limit of zero or less
 * removes the bound.
 */
package de.priritor.commons.util.boundedregex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BoundedRegexTest
{
	@Test
	void matchesAndReplacesWithinTimeout() throws TimeoutExceededException
	{
		assertTrue(BoundedRegex.matches("a+b", "aab", 1000));
		// Every run of a's is replaced, so "a-aa" becomes "x-x".
		assertEquals("x-x", BoundedRegex.replaceAll("a+", "a-aa", "x", 1000));
	}

	@Test
	void timeoutOfZeroOrLessRunsUnbounded() throws TimeoutExceededException
	{
		assertTrue(BoundedRegex.matches("a+b", "aab", 0));
		assertEquals("x-x", BoundedRegex.replaceAll("a+", "a-aa", "x", -1));
	}

	@Test
	void catastrophicPatternExceedsTimeout()
	{
		String thirtyAs = "a".repeat(30);
		// The nested quantifier with a backreference backtracks exponentially on 30 a's with no b,
		// so both calls hit the 300 limit and throw.
		assertThrows(TimeoutExceededException.class, () -> BoundedRegex.matches("(a*)*\\1b", thirtyAs, 300));
		assertThrows(TimeoutExceededException.class, () -> BoundedRegex.replaceAll("(a*)*\\1b", thirtyAs, "x", 300));
	}
}
