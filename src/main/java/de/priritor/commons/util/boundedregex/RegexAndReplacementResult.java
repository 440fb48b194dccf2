/*
 * Immutable outcome of running a list of regex replacements: whether processing succeeded, the
 * replaced value, a message, which entry decided it, and the input, regex and replacement
 * involved. With default detection Jackson sees the public fields and the getters, and isMatched
 * adds a derived matched property.
 */
package de.priritor.commons.util.boundedregex;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import javax.annotation.Nullable;

@JsonAutoDetect
public class RegexAndReplacementResult
{


	public final boolean ok;

	public final String result;

	public final String message;

	public final int index;

	public final String inputValue;

	public final String regex;

	public final String replacement;

	public RegexAndReplacementResult(boolean ok, @Nullable String result, @Nullable String message, int index, @Nullable String inputValue, @Nullable String regex, @Nullable String replacement)
	{
		this.ok = ok;
		this.result = result;
		this.message = message;
		this.index = index;
		this.inputValue = inputValue;
		this.regex = regex;
		this.replacement = replacement;
	}

	public boolean isOk()
	{
		return ok;
	}

	@Nullable
	public String getResult()
	{
		return result;
	}

	@Nullable
	public String getMessage()
	{
		return message;
	}

	/**
	 * The index of the entry in the input list this result refers to.
	 * <p>
	 * -1 is interpreted as not applicable.
	 */
	public int getIndex()
	{
		return index;
	}

	public boolean isMatched()
	{
		// A successful run without a match has index -1, and a failed run is not ok, so both
		// report false here.
		return index >= 0 && isOk();
	}


	@Nullable
	public String getInputValue()
	{
		return inputValue;
	}


	@Nullable
	public String getRegex()
	{
		return regex;
	}


	@Nullable
	public String getReplacement()
	{
		return replacement;
	}
}
