/*
 * Checks how QueryUtil combines where fragments and their parameters into an Active Objects Query.
 * Parts whose value is null or whose flag is false are dropped.
 */
package de.priritor.commons.util;

import static de.priritor.commons.util.QueryUtil.and;
import static de.priritor.commons.util.QueryUtil.any;
import static de.priritor.commons.util.QueryUtil.containing;
import static de.priritor.commons.util.QueryUtil.or;
import static de.priritor.commons.util.QueryUtil.where;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import net.java.ao.Query;

class QueryUtilTest
{
	@Test
	void createBuildsWhereClauseAndParameters()
	{
		Query query = QueryUtil.create(and(where("NAME LIKE ?", containing("an")), any("AGE = ?", Arrays.asList(1, 2, null)), where(false, "X = ?", 1)));
		// The null in the any list and the false-flagged X part leave no trace, and the any part
		// becomes a parenthesized OR.
		assertEquals("(NAME LIKE ? AND (AGE = ? OR AGE = ?))", query.getWhereClause());
		// Parameters follow fragment order, and containing wraps the value in percent signs.
		assertArrayEquals(new Object[]{"%an%", 1, 2}, query.getWhereParams());
	}

	@Test
	void droppedPartsSingleFragmentsAndEmptyQueries()
	{
		// B and C are dropped for their null values, so the single fragment left appears without
		// parentheses.
		Query single = QueryUtil.create(or(where("A = ?", "x"), any("B = ?", null), where("C = ?", (Object) null)));
		assertEquals("A = ?", single.getWhereClause());
		assertArrayEquals(new Object[]{"x"}, single.getWhereParams());
		// A true flag keeps its part.
		assertEquals("(A = ? OR B = ?)", QueryUtil.create(or(where("A = ?", 1), where(true, "B = ?", 2))).getWhereClause());
		// With no parts, the where clause stays null.
		assertNull(QueryUtil.create(or()).getWhereClause());
	}

	@Test
	void likePatternsLeaveNullAndEmptyAsTheyAre()
	{
		assertEquals("a%", QueryUtil.startingWith("a"));
		assertEquals("%a", QueryUtil.endingWith("a"));
		// Null and empty values pass through unchanged, so no bare wildcard is produced.
		for (String value : new String[]{null, ""})
		{
			assertEquals(value, containing(value));
			assertEquals(value, QueryUtil.startingWith(value));
			assertEquals(value, QueryUtil.endingWith(value));
		}
	}
}
