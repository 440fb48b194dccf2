/*
 * Checks OptionalUtil's ifPresentOrElse and or on present and empty Optionals.
 */
package de.priritor.commons.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class OptionalUtilTest
{
	@Test
	void actsOnPresenceAndFallsBack()
	{
		List<String> seen = new ArrayList<>();
		// The shared list records which branch ran, in call order: the value for a present
		// Optional, "empty" for an empty one.
		OptionalUtil.ifPresentOrElse(Optional.of("a"), seen::add, () -> seen.add("empty"));
		OptionalUtil.ifPresentOrElse(Optional.<String>empty(), seen::add, () -> seen.add("empty"));
		assertEquals(List.of("a", "empty"), seen);

		assertEquals(Optional.of("a"), OptionalUtil.or(Optional.of("a"), () -> Optional.of("b")));
		// The supplier's Optional is returned only when the first one is empty.
		assertEquals(Optional.of("b"), OptionalUtil.or(Optional.<String>empty(), () -> Optional.of("b")));
	}
}
