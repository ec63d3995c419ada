/*
 * Static helpers that join two or three strings, or a string and an int, with Java's +
 * concatenation; for example f("x", 5) gives "x5".
 */
package android.support.v4.media;

/** String joins for kotlin.jvm.internal's messages. */
public final class a_2 {
    private a_2() {
    }

    public static String i(String first, String second) {
        return first + second;
    }

    public static String f(String text, int number) {
        return text + number;
    }

    public static String j(String first, String second, String third) {
        return first + second + third;
    }
}
