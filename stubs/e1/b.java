// Stand-in for a piece of the Kotlin runtime that the app was built with, under its shrunk name; called members only.
package e1;

/** A function of 1 parameters. */
public interface b extends kotlin.Function {
}
