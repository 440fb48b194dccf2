/*
 * Small set helpers: union, intersection, difference and of factories that collect their
 * arguments. union and every of overload return a fresh HashSet, so changes to the result never
 * reach the inputs; intersect and difference collect a new set through Collectors.toSet. Duplicate
 * arguments collapse into one element.
 */
package de.priritor.commons.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

public class SetUtil
{
	private SetUtil()
	{
	}

	public static <T> Set<T> union(@Nonnull Set<T> a, @Nonnull Set<T> b)
	{
		// Copies both inputs into a new set, so neither a nor b is modified; {1, 2} and {2, 3}
		// give {1, 2, 3}.
		Set<T> result = new HashSet<>();
		result.addAll(a);
		result.addAll(b);
		return result;
	}

	public static <T> Set<T> intersect(@Nonnull Set<T> a, @Nonnull Set<T> b)
	{
		// Keeps the elements of a for which b.contains is true; {1, 2, 3} and {2, 3, 4} give {2,
		// 3}.
		return a.stream().filter(b::contains).collect(Collectors.toSet());
	}

	/**
	 * Calculates the set-difference (A \ B).
	 */
	public static <T> Set<T> difference(@Nonnull Set<T> a, @Nonnull Set<T> b)
	{
		// {1, 2, 3} minus {2} gives {1, 3}; elements only in b are ignored.
		return a.stream().filter(i -> !b.contains(i)).collect(Collectors.toSet());
	}

	/**
	 * The fixed-arity overloads serve one to ten arguments; of("x", "x") yields a set of size one.
	 */
	public static <T> Set<T> of(@Nonnull T a)
	{
		return new HashSet<>(Collections.singletonList(a));
	}

	public static <T> Set<T> of(@Nonnull T a, @Nonnull T b)
	{
		return new HashSet<>(Arrays.asList(a, b));
	}

	public static <T> Set<T> of(@Nonnull T a, @Nonnull T b, @Nonnull T c)
	{
		return new HashSet<>(Arrays.asList(a, b, c));
	}

	public static <T> Set<T> of(@Nonnull T a, @Nonnull T b, @Nonnull T c, @Nonnull T d)
	{
		return new HashSet<>(Arrays.asList(a, b, c, d));
	}

	public static <T> Set<T> of(@Nonnull T a, @Nonnull T b, @Nonnull T c, @Nonnull T d, @Nonnull T e)
	{
		return new HashSet<>(Arrays.asList(a, b, c, d, e));
	}

	public static <T> Set<T> of(@Nonnull T a, @Nonnull T b, @Nonnull T c, @Nonnull T d, @Nonnull T e, @Nonnull T f)
	{
		return new HashSet<>(Arrays.asList(a, b, c, d, e, f));
	}

	public static <T> Set<T> of(@Nonnull T a, @Nonnull T b, @Nonnull T c, @Nonnull T d, @Nonnull T e, @Nonnull T f,
	                            @Nonnull T g)
	{
		return new HashSet<>(Arrays.asList(a, b, c, d, e, f, g));
	}

	public static <T> Set<T> of(@Nonnull T a, @Nonnull T b, @Nonnull T c, @Nonnull T d, @Nonnull T e, @Nonnull T f,
	                            @Nonnull T g, @Nonnull T h)
	{
		return new HashSet<>(Arrays.asList(a, b, c, d, e, f, g, h));
	}

	public static <T> Set<T> of(@Nonnull T a, @Nonnull T b, @Nonnull T c, @Nonnull T d, @Nonnull T e, @Nonnull T f,
	                            @Nonnull T g, @Nonnull T h, @Nonnull T i)
	{
		return new HashSet<>(Arrays.asList(a, b, c, d, e, f, g, h, i));
	}

	public static <T> Set<T> of(@Nonnull T a, @Nonnull T b, @Nonnull T c, @Nonnull T d, @Nonnull T e, @Nonnull T f,
	                            @Nonnull T g, @Nonnull T h, @Nonnull T i, @Nonnull T j)
	{
		return new HashSet<>(Arrays.asList(a, b, c, d, e, f, g, h, i, j));
	}

	/**
	 * Reached with zero arguments, more than ten, or an explicit array; zero arguments give an
	 * empty set.
	 */
	@SafeVarargs
	public static <T> Set<T> of(@Nonnull T... a)
	{
		return new HashSet<>(Arrays.asList(a));
	}
}
