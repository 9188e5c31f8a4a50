package app.util.result;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * A simple immutable container for a pair of values.
 *
 * Two pairs are equal if both components are equal.
 */
public final class Pair <A, B>implements Serializable {

	public final A first;
	public final B second;

	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public boolean equals(Object o) {
		// Components are compared with Intrinsics.areEqual, in order first then second.
		if (this == o) return true;
		if (!(o instanceof Pair)) return false;

		Pair<?, ?> pair = (Pair<?, ?>) o;

		if (!Intrinsics.areEqual(first, pair.first))
			return false;
		if (!Intrinsics.areEqual(second, pair.second))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// A null component counts as 0. For example, component hashes 1 and 2 give 31 * 1 + 2 =
		// 33.
		int result = (first == null ? 0 : first.hashCode());
		result = 31 * result + (second == null ? 0 : second.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Prints as "(first, second)".
		return "(" + first + ", " + second + ')';
	}

}
