/*
 * Checks SetUtil's union, intersection and difference on small integer sets, and that of accepts
 * eleven arguments.
 */
package de.priritor.commons.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import org.junit.jupiter.api.Test;

class SetUtilTest
{
	@Test
	void setAlgebra()
	{
		Set<Integer> a = SetUtil.of(1, 2, 3);
		Set<Integer> b = SetUtil.of(2, 3, 4);
		assertEquals(Set.of(1, 2, 3, 4), SetUtil.union(a, b));
		assertEquals(Set.of(2, 3), SetUtil.intersect(a, b));
		assertEquals(Set.of(1), SetUtil.difference(a, b));
		assertEquals(Set.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11), SetUtil.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11));
	}
}
