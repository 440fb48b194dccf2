/*
 * Checked exception whose message names the regex, the full input value and the timeout in
 * milliseconds, so long inputs give long messages. The no-argument form carries a fixed
 * interruption message instead.
 */
package de.priritor.commons.util.boundedregex;

import java.util.regex.Pattern;

import javax.annotation.Nonnull;

public class TimeoutExceededException extends Exception
{
	public TimeoutExceededException(@Nonnull Pattern pattern, @Nonnull String value, long timeout)
	{
		super("Processing regex " + pattern.toString() + " with value " + value + " exceeded the timeout of " + timeout + " millisenconds.");
	}

	public TimeoutExceededException(@Nonnull String regex, @Nonnull String value, long timeout)
	{
		super("Processing regex " + regex + " with value " + value + " exceeded the timeout of " + timeout + " millisenconds.");
	}

	public TimeoutExceededException()
	{
		super("Interrupted while waiting for the result");
	}

}
