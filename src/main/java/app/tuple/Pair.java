/*
 * Generic type with two type parameters that declares no fields or methods of its own.
 */
package app.tuple;

public final class Pair<H, T> {}
