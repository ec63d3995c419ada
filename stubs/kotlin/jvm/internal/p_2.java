// Stand-in for a piece of the Kotlin runtime that the app was built with, under its shrunk name; called members only.
package kotlin.jvm.internal;

/** The reflection factory used when no full reflection is on the class path. */
public class p_2 {
}
