/*
 * Empty final class: no fields, methods or explicit constructor.
 */
package app.proto;

public final class PlaceholderEight {}
