/*
 * Wraps a string so that each read the regex engine makes first checks whether the current thread
 * is interrupted or the shared CancelControl is cancelled, throwing if either holds. Because
 * Matcher reads its input through length and charAt, a runaway match stops at its next character
 * access after cancellation.
 */
package de.priritor.commons.util.boundedregex;

import java.util.stream.IntStream;

/**
 * Implementation of a CharSequence that can be interrupted, which will stop the evaluation of a regular expression.
 */
public class InterruptableCharSequence implements CharSequence
{
	private final String inner;
	private final CancelControl cancelControl;

	InterruptableCharSequence(String inner, CancelControl cancelControl)
	{
		this.inner = inner;
		this.cancelControl = cancelControl;
	}

	@Override
	public int length()
	{
		checkForInterruption();
		return inner.length();
	}

	@Override
	public char charAt(int index)
	{
		checkForInterruption();
		return inner.charAt(index);
	}

	@Override
	public CharSequence subSequence(int start, int end)
	{
		checkForInterruption();
		return inner.subSequence(start, end);
	}

	@Override
	public IntStream chars()
	{
		checkForInterruption();
		return inner.chars();
	}

	@Override
	public IntStream codePoints()
	{
		checkForInterruption();
		return inner.codePoints();
	}

	/**
	 * Both checks are needed: the timeout path only sets the cancel flag and does not interrupt
	 * the worker thread.
	 */
	private void checkForInterruption()
	{
		if (Thread.currentThread().isInterrupted())
		{
			throw new CharSequenceInterruptedException();
		}

		if (cancelControl.isCancelled())
		{
			throw new CharSequenceInterruptedException();
		}
	}

	/**
	 * Unchecked so it can escape Matcher methods, which declare no checked exceptions; it surfaces
	 * as the cause of the future's ExecutionException.
	 */
	static class CharSequenceInterruptedException extends RuntimeException
	{
	}

	@Override
	public String toString()
	{
		return inner;
	}

}
