/*
 * Final class with no members of its own, only those from Object.
 */
package app.proto;

public final class EmptyRecord {
}
