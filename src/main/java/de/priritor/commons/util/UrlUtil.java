package de.priritor.commons.util;

import javax.annotation.Nullable;

import okhttp3.HttpUrl;

public class UrlUtil
{
	private UrlUtil()
	{
	}

	/**
	 * Checks whether the given string can be parsed as an HTTP or HTTPS URL.
	 */
	public static boolean isValid(@Nullable String url)
	{
		if (StringUtil.isNullOrEmpty(url))
		{
			return false;
		}

		try
		{
			// HttpUrl.parse returns null for anything that is not an http or https URL. Any
			// exception it throws also counts as invalid.
			return HttpUrl.parse(url) != null;
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
