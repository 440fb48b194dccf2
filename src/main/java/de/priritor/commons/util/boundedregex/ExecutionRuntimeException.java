package de.priritor.commons.util.boundedregex;

/**
 * This RuntimeException wraps a checked cause thrown during an asynchronous regular expression evaluation.
 */
public class ExecutionRuntimeException extends RuntimeException
{
	/**
	 * Created only when an asynchronous evaluation fails with a cause that is not a
	 * RuntimeException.
	 */
	ExecutionRuntimeException(Throwable cause)
	{
		super(cause);
	}
}
