/*
 * One-way cancel flag: the waiting thread sets it, the regex worker reads it.
 */
package de.priritor.commons.util.boundedregex;

public class CancelControl
{

	private volatile boolean cancelled = false;

	void cancel()
	{
		cancelled = true;
	}

	boolean isCancelled()
	{
		return cancelled;
	}
}
