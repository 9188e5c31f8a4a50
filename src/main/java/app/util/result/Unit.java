/*
 * A single shared instance standing for no value; it prints as kotlin.Unit.
 */
package app.util.result;

public final class Unit {
	public static final Unit INSTANCE = new Unit();

	@Override
	public String toString() {
		return "kotlin.Unit";
	}
}
