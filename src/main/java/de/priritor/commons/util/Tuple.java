package de.priritor.commons.util;

/**
 * A pair of two values.
 */
public record Tuple<L, R>(L left, R right)
{
}
