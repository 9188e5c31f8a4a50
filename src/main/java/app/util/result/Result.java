/*
 * Kotlin-style result helpers. A Failure wraps a throwable, and exceptionOrNull unwraps it.
 */
package app.util.result;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Result<T> implements Serializable {

	public static final Throwable exceptionOrNull(Object result) {
		// exceptionOrNull(new Failure(e)) returns e. Any other object, such as a successful value
		// "ok", gives null.
		return result instanceof Failure ? ((Failure)result).exception : null;
	}

	public static final class Failure implements Serializable {

		public final Throwable exception;

		public Failure(Throwable exception) {
			this.exception = exception;
		}

		@Override
		public boolean equals(Object other) {
			// Two Failures are equal when their exceptions compare equal under Intrinsics.areEqual.
			return other instanceof Failure && Intrinsics.areEqual(this.exception, ((Failure)other).exception);
		}

		@Override
		public int hashCode() {
			// This dereferences exception, so a Failure built with null throws on hashCode, while
			// equals still works.
			return this.exception.hashCode();
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder("Failure(");
			builder.append(this.exception);
			builder.append(')');
			return builder.toString();
		}
	}
}
