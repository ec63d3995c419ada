// Stand-in for a piece of the Kotlin runtime that the app was built with, under its shrunk name; called members only.
package kotlin.jvm.internal;

/** A function value that knows how many parameters it takes. */
public interface m_2 extends kotlin.a_2 {
    int getArity();
}
