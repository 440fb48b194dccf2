/*
 * Runs regex full matches and replaceAll with a time limit in milliseconds. With a positive
 * timeout the work runs asynchronously on a worker, its input wrapped in an
 * InterruptableCharSequence that shares a CancelControl with an AsyncRunner. The runner waits for
 * the result; on timeout it sets the cancel flag, which makes the worker's next character read
 * throw and end the match, and reports a TimeoutExceededException.
 */
package de.priritor.commons.util.boundedregex;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regular Expression evaluation is prone to performance problems caused by catastrophic backtracking or because the expression is just to
 * huge.
 * <p>
 * To prevent the application to forever hang in this regular expression engine, this class allows to set a timeout to these regular
 * expression operations.
 */
public class BoundedRegex
{
	private BoundedRegex()
	{
	}

	public static boolean matches(String regex, String s, long timeout) throws TimeoutExceededException
	{
		return matches(Pattern.compile(regex), s, timeout);
	}

	public static boolean matches(Pattern pattern, String s, long timeout) throws TimeoutExceededException
	{
		// Zero or a negative timeout means no limit: the match runs on the calling thread without
		// any wrapping.
		if (timeout <= 0 )
		{
			Matcher matcher = pattern.matcher(s);
			return matcher.matches();
		}
		CancelControl cc = new CancelControl();
		// supplyAsync without an executor runs the task on the common ForkJoinPool.
		CompletableFuture<Boolean> cf = CompletableFuture.supplyAsync(() ->
		{

			// Wrapping the input makes every character read check the cancel flag, the only way
			// this code stops a running match.
			Matcher matcher = pattern.matcher(new InterruptableCharSequence(s, cc));
			return matcher.matches();
		});

		return new AsyncRunner<>(cf, cc).getResult(pattern, s, timeout);
	}

	public static String replaceAll(String regex, String s, String replacement, long timeout) throws TimeoutExceededException
	{
		return replaceAll(Pattern.compile(regex), s, replacement, timeout);
	}

	public static String replaceAll(Pattern regex, String s, String replacement, long timeout) throws TimeoutExceededException
	{
		if (timeout <= 0)
		{
			Matcher matcher = regex.matcher(s);
			return matcher.replaceAll(replacement);
		}
		CancelControl cc = new CancelControl();
		CompletableFuture<String> cf = CompletableFuture.supplyAsync(() ->
		{
			Matcher matcher = regex.matcher(new InterruptableCharSequence(s, cc));
			return matcher.replaceAll(replacement);
		});

		return new AsyncRunner<>(cf, cc).getResult(regex, s, timeout);
	}

	private static class AsyncRunner<T>
	{

		private final CompletableFuture<T> innerFuture;
		private final CancelControl cancelControl;

		public AsyncRunner(CompletableFuture<T> innerFuture, CancelControl cancelControl)
		{
			this.innerFuture = innerFuture;
			this.cancelControl = cancelControl;
		}

		public T getResult(Pattern pattern, String s, long timeout) throws TimeoutExceededException
		{
			try
			{
				return innerFuture.get(timeout, TimeUnit.MILLISECONDS);
			}
			catch (TimeoutException e)
			{
				// Get only stops the waiting; setting the flag is what makes the worker abandon
				// the match on its next character access.
				cancelControl.cancel();
				throw new TimeoutExceededException(pattern, s, timeout);
			}
			catch (ExecutionException e)
			{
				// Unchecked failures from the matcher, such as a bad group reference in the
				// replacement, reach the caller unchanged; anything else is wrapped in
				// ExecutionRuntimeException.
				if (e.getCause() instanceof RuntimeException)
				{
					throw (RuntimeException) e.getCause();
				}
				throw new ExecutionRuntimeException(e.getCause());
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt(); // restore the interrupt status
				// An interrupted wait is reported with the same exception as an expired timeout.
				throw new TimeoutExceededException(pattern, s, timeout);
			}
		}
	}
}
