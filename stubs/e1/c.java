// Stand-in for a piece of the Kotlin runtime that the app was built with, under its shrunk name; called members only.
package e1;

/** A function of 2 parameters. */
public interface c extends kotlin.Function {
}
