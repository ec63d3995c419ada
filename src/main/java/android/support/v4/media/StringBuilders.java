/*
 * Static helpers that start a StringBuilder from one string, or from two joined in order, so the
 * caller can keep appending.
 */
package android.support.v4.media;

/** String building shared by the alarm listeners. */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
