/*
 * Null checks and a null-safe equality test whose exceptions have their stack traces trimmed so
 * they begin at the calling code rather than inside n.
 */
package kotlin.jvm.internal;

import java.util.Arrays;

import kotlin.KotlinNullPointerException;

public final class n {
    public static boolean areEqual(Object obj, Object other) {
        // Both null gives true; only obj null gives false; otherwise obj.equals decides.
        return obj == null ? other == null : obj.equals(other);
    }

    public static void checkNotNull(Object obj, String message) {
        if (obj == null) {
            IllegalStateException e = new IllegalStateException(
                    android.support.v4.media.a_2.i(message, " must not be null"));
            trimStackTrace(n.class.getName(), e);
            throw e;
        }
    }

    public static void checkParameterNotNull(Object value,
      String parameterName) {
        if (value == null) {
            // frame of the method whose parameter was null
            int index = 3;
            // The index is fixed, so calling this method through another helper would name that
            // helper instead of the method whose parameter was null.
            String className = Thread.currentThread().getStackTrace()[index].getClassName();
            String methodName = Thread.currentThread().getStackTrace()[index].getMethodName();
            IllegalArgumentException e = new IllegalArgumentException(
                    "Parameter specified as non-null is null: method " +
                            className + "." + methodName +
                            ", parameter " + parameterName);
            trimStackTrace(n.class.getName(), e);
            throw e;
        }
    }

    // drops all frames up to and including the last one of the given class
    public static void trimStackTrace(String className, RuntimeException exception) {
        StackTraceElement[] originStackTrace = exception.getStackTrace();
        int startIndex = -1;
        int length = originStackTrace.length;
        // The loop keeps the last matching frame, so nested n frames are all dropped. For example,
        // frames [n.throwNullPointer, Caller.run, Thread.run] give startIndex 0 and keep
        // [Caller.run, Thread.run]; with no match startIndex stays -1 and the whole trace is kept.
        for (int index = 0; index < length; index++) {
            StackTraceElement stackTraceElement = originStackTrace[index];
            if (className.equals(stackTraceElement.getClassName())) {
                startIndex = index;
            }
        }
        exception.setStackTrace(Arrays.copyOfRange(
                originStackTrace, startIndex + 1, length));
    }

    public static void throwNullPointer() {
        NullPointerException e = new KotlinNullPointerException();
        trimStackTrace(n.class.getName(), e);
        throw e;
    }
}
