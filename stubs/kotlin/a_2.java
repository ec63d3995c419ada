// Stand-in for a piece of the Kotlin runtime that the app was built with, under its shrunk name; called members only.
package kotlin;

/** A function value. */
public interface a_2 {
}
