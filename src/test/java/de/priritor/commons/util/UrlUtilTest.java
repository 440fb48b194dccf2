/*
 * Checks that UrlUtil.isValid accepts http and https URLs and rejects other schemes, an empty
 * string and null.
 */
package de.priritor.commons.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class UrlUtilTest
{
	@Test
	void acceptsOnlyHttpAndHttpsUrls()
	{
		assertTrue(UrlUtil.isValid("http://example.org/path?q=1"));
		assertTrue(UrlUtil.isValid("https://example.org"));
		assertFalse(UrlUtil.isValid("ftp://example.org"));
		assertFalse(UrlUtil.isValid(""));
		assertFalse(UrlUtil.isValid(null));
	}
}
