/*
 * One regex with its replacement and a per-instance timeout in milliseconds. The constructor
 * compiles the pattern once and records whether it is valid, a message, and the compile exception
 * if one was thrown. apply replaces only when the whole value matches, running both steps through
 * BoundedRegex; the static apply tries a list in order, first match wins, and reports the outcome
 * as a RegexAndReplacementResult. Only regex and replacement go to and from JSON, and deserialized
 * instances get the default timeout.
 */
package de.priritor.commons.util.boundedregex;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Fields are hidden and the other getters are ignored, so getRegex and getReplacement give the
 * only JSON properties.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.DEFAULT)
public class RegexAndReplacement
{

	private final String regex;

	@Nullable
	private final String replacement;

	@Nullable
	private final String message;

	/**
	 * Set only when Pattern.compile throws; a null or blank regex leaves it null even though
	 * regexIsValid is false.
	 */
	private Exception exception = null;

	private Pattern pattern;

	private boolean regexIsValid;

	private final long timeout;

	private static final long DEFAULT_TIMEOUT = 2000l;

	/**
	 * Recompiles the pattern from the other's regex rather than sharing its compiled state.
	 */
	public RegexAndReplacement(@Nonnull RegexAndReplacement other)
	{
		this(other.getRegex(), other.getReplacement(), other.timeout);
	}

	@JsonCreator
	public RegexAndReplacement(
			@JsonProperty("regex")
					String regex,
			@JsonProperty("replacement")
					String replacement)
	{
		this(regex, replacement, DEFAULT_TIMEOUT);
	}


	public RegexAndReplacement(String regex, @Nullable String replacement, long timeout)
	{
		this.timeout = timeout;
		this.regex = regex;

		String msg = null;

		if (regex == null || regex.trim().isEmpty())
		{
			regexIsValid = false;
			msg = "must be set";
		}
		else
		{

			try
			{
				this.pattern = Pattern.compile(regex);
				regexIsValid = true;
			}
			catch (Exception e)
			{
				regexIsValid = false;
				// Keeps the compiler's own message, which describes the syntax error.
				msg = e.getMessage();
				this.exception = e;
			}
		}
		this.message = msg;
		this.replacement = replacement;
	}

	@Nonnull
	public String getRegex()
	{
		return regex;
	}

	@Nullable
	public String getReplacement()
	{
		return replacement;
	}

	@Nullable
	@JsonIgnore
	public String getMessage()
	{
		return message;
	}

	@JsonIgnore
	public boolean isRegexValid()
	{
		return regexIsValid;
	}

	@JsonIgnore
	public boolean isReplacementPresent()
	{
		return replacement != null && !replacement.trim().isEmpty();
	}

	@JsonIgnore
	public boolean validate()
	{
		return isRegexValid() && isReplacementPresent();
	}

	@Override
	public boolean equals(Object otherObj)
	{
		if (otherObj instanceof RegexAndReplacement)
		{
			RegexAndReplacement other = (RegexAndReplacement) otherObj;
			// Timeout is not part of equality, so two instances differing only in timeout are
			// equal and share a hash code.
			return Objects.equals(this.regex, other.regex) && Objects.equals(this.replacement, other.replacement);
		}
		else
		{
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(regex, replacement);
	}

	@JsonIgnore
	public Optional<String> apply(String value) throws Exception
	{
		if (exception != null)
		{
			// A compile failure is rethrown on every call instead of being treated as a non-match.
			throw exception;
		}
		// An empty or blank replacement also fails validation, so such an entry never produces a
		// result.
		if (!validate())
		{
			return Optional.empty();
		}
		// Requires the whole value to match: with regex "a(\\d+)" and replacement "b$1", "a12"
		// becomes "b12" while "xa12" yields empty. Each of the two calls gets the full timeout.
		if (!BoundedRegex.matches(pattern, value, timeout))
		{
			return Optional.empty();
		}
		return Optional.of(BoundedRegex.replaceAll(pattern, value, replacement, timeout));
	}

	public static boolean allValid(List<RegexAndReplacement> regexAndReplacementList)
	{
		return regexAndReplacementList.stream().allMatch(RegexAndReplacement::validate);
	}

	public static RegexAndReplacementResult apply(String value, Iterable<RegexAndReplacement> regexAndReplacements)
	{
		int index = 0;
		for (RegexAndReplacement regexAndReplacement : regexAndReplacements)
		{
			// Only entries whose pattern failed to compile stop the loop this way; blank regexes
			// or replacements are just skipped as non-matching.
			if (regexAndReplacement.exception != null)
			{
				return new RegexAndReplacementResult(false, null, regexAndReplacement.message, index, null, regexAndReplacement.regex, regexAndReplacement.replacement);
			}
			try
			{
				Optional<String> result = regexAndReplacement.apply(value);
				if (result.isPresent())
				{
					return new RegexAndReplacementResult(true, result.get(), null, index, value, regexAndReplacement.regex, regexAndReplacement.replacement);
				}
			}
			catch (Exception e)
			{
				return new RegexAndReplacementResult(false, null, e.getMessage(), index, value, regexAndReplacement.regex, regexAndReplacement.replacement);
			}
			// Counts every entry passed over, so a returned index is the position of the deciding
			// entry in the iteration.
			index++;
		}
		// Finding no match is still ok, but index -1 makes isMatched false on this result.
		return new RegexAndReplacementResult(true, null, "no match", -1, value, null, null);
	}


	/**
	 * Reports the first entry whose pattern failed to compile; entries with a blank regex or
	 * replacement pass this check.
	 */
	public static RegexAndReplacementResult checkValid(Iterable<RegexAndReplacement> regexAndReplacements)
	{
		int index = 0;
		for (RegexAndReplacement regexAndReplacement : regexAndReplacements)
		{
			if (regexAndReplacement.exception != null)
			{
				return new RegexAndReplacementResult(false, null, regexAndReplacement.message, index, null, null, null);
			}
			index++;
		}
		return new RegexAndReplacementResult(true, null, "no match", -1, null, null, null);
	}

	@Override
	public String toString()
	{
		return "RegexAndReplacement{" +
				"regex='" + regex + '\'' +
				", replacement='" + replacement + '\'' +
				'}';
	}
}
