// Stand-in for a piece of the Kotlin runtime that the app was built with, under its shrunk name; called members only.
package g1;

/** A class reference. */
public interface c {
}
