/*
 * Helpers that branch on whether an Optional holds a value, either running one of two callbacks or
 * falling back to a supplied Optional.
 */
package de.priritor.commons.util;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nonnull;

public class OptionalUtil {
	private OptionalUtil() {
	}

	public static <T> void ifPresentOrElse(
			@Nonnull final Optional<T> optional,
			@Nonnull final Consumer<? super T> action,
			@Nonnull final Runnable emptyAction) {
		if (optional.isPresent()) {
			action.accept(optional.get());
		} else {
			emptyAction.run();
		}
	}
	
	@Nonnull
	public static <T> Optional<T> or(@Nonnull final Optional<T> optional, @Nonnull final Supplier<Optional<? extends T>> supplier) {
		final Optional<T> r;
		if (optional.isPresent()) {
			r = optional;
		} else {
			// The supplier runs only when the optional is empty; if it returns null, the final
			// check throws NullPointerException.
			r = (Optional<T>) supplier.get();
		}
		return Objects.requireNonNull(r);
	}
}
