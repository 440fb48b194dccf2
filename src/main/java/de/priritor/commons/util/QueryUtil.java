/*
 * Builds Active Objects Query instances from a tree of WherePart nodes. The static factories
 * create leaves, each one SQL fragment with its placeholder values, or AND/OR nodes over child
 * parts. create asks the root for its fragment, which each node assembles recursively from its own
 * and its children's fragments, appending values in the same order so the placeholders stay
 * aligned. A part whose condition is false, whose values are null or contain null, or whose
 * fragment is empty produces no text and is dropped by its parent.
 */
package de.priritor.commons.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.java.ao.Query;

/**
 * Utility for creating {@link Query} objects.
 * <p>
 * In contrast to {@link Query}, {@link WherePart} constructs support a more flexible nesting of where clauses.
 */
public class QueryUtil
{
	private QueryUtil()
	{
	}

	@Nonnull
	public static Query create(@Nonnull WherePart wherePart)
	{
		// Example: and(where("A = ?", 1), or(where("B = ?", 2), where("C = ?", 3))) yields "(A = ?
		// AND (B = ? OR C = ?))" with values [1, 2, 3].
		Tuple<String, List<Object>> fragmentAndValues = wherePart.createFragmentAndValues();
		if (fragmentAndValues.left().isEmpty())
		{
			// An empty fragment means no part contributed a condition, so the query is a plain
			// select with no where clause at all.
			return Query.select();
		}
		return Query.select().where(fragmentAndValues.left(), fragmentAndValues.right().toArray());
	}

	@Nullable
	public static String containing(@Nullable String value)
	{
		if (value == null)
		{
			return null;
		}
		// Empty input is returned as is rather than becoming "%%"; null stays null, so a where
		// call given it applies no condition.
		if (value.isEmpty())
		{
			return value;
		}

		// containing("abc") gives "%abc%".
		return "%" + value + "%";
	}

	@Nullable
	public static String startingWith(@Nullable String value)
	{
		if (value == null)
		{
			return null;
		}
		if (value.isEmpty())
		{
			return value;
		}

		return value + "%";
	}

	@Nullable
	public static String endingWith(@Nullable String value)
	{
		if (value == null)
		{
			return null;
		}
		if (value.isEmpty())
		{
			return value;
		}

		return "%" + value;
	}

	/**
	 * Create a {@link WherePart} with an OR set just matching to any of the values provided.
	 * <p>
	 * If the list is null or empty, then no condition is applied, meaning the where part is always match.
	 * <p>
	 * If the list is non-null and non-empty, all values will be ORed into a single where part.
	 */
	@Nonnull
	public static WherePart any(@Nonnull String fragment, @Nullable List<?> values)
	{
		if (values == null)
		{
			return QueryUtil.or(Collections.emptyList()); // apply no condition
		}

		// Each remaining value becomes its own one-value leaf. Example: any("S = ?", ["A", "",
		// null, "B"]) yields "(S = ? OR S = ?)" with ["A", "B"]; a non-null list with only nulls
		// and empty strings also yields no condition.
		List<WherePart> builders = values.stream().filter(Objects::nonNull).filter(o -> !(o instanceof String) || !((String) o).isEmpty()).map(s -> QueryUtil.where(fragment, new Object[]{s})).collect(Collectors.toList());
		return QueryUtil.or(builders);
	}

	@Nonnull
	public static WherePart and(@Nullable List<WherePart> whereParts)
	{
		// The node has no fragment of its own; a null list becomes empty, and null entries are
		// skipped when the fragment is built.
		return new WherePart(" AND ", null, whereParts);
	}

	@Nonnull
	public static WherePart and(@Nullable WherePart... whereParts)
	{
		// A null array, as opposed to null elements, gives a node with no children, which
		// contributes no condition.
		List<WherePart> list = whereParts == null ? Collections.emptyList() : Arrays.asList(whereParts);
		return and(list);
	}

	@Nonnull
	public static WherePart or(@Nullable List<WherePart> whereParts)
	{
		return new WherePart(" OR ", null, whereParts);
	}

	@Nonnull
	public static WherePart or(@Nullable WherePart... whereParts)
	{
		List<WherePart> list = whereParts == null ? Collections.emptyList() : Arrays.asList(whereParts);
		return or(list);
	}

	@Nonnull
	public static WherePart where(@Nonnull String fragment)
	{
		return where(true, fragment, Collections.emptyList());
	}

	@Nonnull
	public static WherePart where(boolean condition, @Nonnull String fragment)
	{
		return where(condition, fragment, Collections.emptyList());
	}

	@Nonnull
	public static WherePart where(@Nonnull String fragment, @Nullable List<Object> values)
	{
		return where(true, fragment, values);
	}

	@Nonnull
	public static WherePart where(@Nonnull String fragment, @Nullable Object... values)
	{
		return where(true, fragment, values == null ? null : Arrays.asList(values));
	}

	@Nonnull
	public static WherePart where(boolean condition, @Nonnull String fragment, @Nullable List<Object> values)
	{
		// Each of these three cases returns a part that contributes nothing, so its parent simply
		// leaves it out.
		if (!condition)
		{
			return new WherePart(); // apply no condition
		}
		if (values == null)
		{
			return new WherePart(); // apply no condition
		}
		// A single null drops the whole condition, e.g. where("A = ? AND B = ?", 1, null) adds
		// nothing to the query.
		if (values.contains(null))
		{
			return new WherePart(); // apply no condition
		}
		return new WherePart(fragment, values);
	}

	@Nonnull
	public static WherePart where(boolean condition, @Nonnull String fragment, @Nullable Object... values)
	{
		return where(condition, fragment, values == null ? null : Arrays.asList(values));
	}

	/**
	 * Immutable node of the condition tree: a leaf holds one fragment with its values, a combining
	 * node holds child parts and the separator that joins them.
	 */
	public static class WherePart
	{
		/**
		 * Used only when a node ends up with two or more fragments; leaves and empty parts never
		 * reach that case.
		 */
		private final String concatWith;
		/**
		 * Holds exactly one tuple for a leaf and none for empty or combining nodes.
		 */
		private final List<Tuple<String, List<Object>>> fragmentAndValueList;
		private final List<QueryUtil.WherePart> whereParts;
		private final static String NOT_RELEVANT_IN_THIS_CASE = "";

		private WherePart()
		{
			this(NOT_RELEVANT_IN_THIS_CASE, null, null);
		}

		private WherePart(@Nonnull String fragment, @Nonnull List<Object> values)
		{
			this(NOT_RELEVANT_IN_THIS_CASE, Collections.singletonList(new Tuple<>(fragment, values)), null);
		}

		private WherePart(@Nonnull String concatWith, @Nullable List<Tuple<String, List<Object>>> fragmentsAndValues, @Nullable List<WherePart> whereParts)
		{
			this.concatWith = concatWith;
			if (fragmentsAndValues != null)
			{
				this.fragmentAndValueList = fragmentsAndValues;
			}
			else
			{
				this.fragmentAndValueList = Collections.emptyList();
			}
			if (whereParts != null)
			{
				this.whereParts = whereParts;
			}
			else
			{
				this.whereParts = Collections.emptyList();
			}
		}

		@Nonnull
		public Tuple<String, List<Object>> createFragmentAndValues()
		{
			// Both streams apply the same empty-fragment filter, so a fragment and its values are
			// always dropped together.
			List<String> fragments = this.fragmentAndValueList.stream().map(Tuple::left).filter(fragment -> !fragment.isEmpty()).collect(Collectors.toList());
			List<Object> values = this.fragmentAndValueList.stream().filter(fv -> !fv.left().isEmpty()).map(Tuple::right).flatMap(Collection::stream).collect(Collectors.toList());

			// Children are evaluated recursively, and their results are appended after this node's
			// own fragments in list order.
			List<Tuple<String, List<Object>>> fromBuilders = this.whereParts.stream().filter(Objects::nonNull).map(WherePart::createFragmentAndValues).filter(fv -> !fv.left().isEmpty()).collect(Collectors.toList());

			fragments.addAll(fromBuilders.stream().filter(Objects::nonNull).map(Tuple::left).collect(Collectors.toList()));
			values.addAll(fromBuilders.stream().filter(Objects::nonNull).map(Tuple::right).flatMap(Collection::stream).collect(Collectors.toList()));

			if (fragments.isEmpty())
			{
				return new Tuple<>("", Collections.emptyList());
			}
			// a single fragment is returned without surrounding brackets
			if (fragments.size() == 1)
			{
				return new Tuple<>(fragments.get(0), values);
			}
			// Parentheses keep each group's precedence once it is nested inside a node joined with
			// the other operator.
			return new Tuple<>("(" + String.join(concatWith, fragments) + ")", values);
		}

	}
}
