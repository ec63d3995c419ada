/*
 * Checks that a function object has the arity a caller expects, and throws a ClassCastException
 * whose stack trace is trimmed to start at the caller when it does not.
 */
package kotlin.jvm.internal;

public final class q_2 {
    public static void checkArity(int arity, kotlin.Function f) {
        // Stays -1 when f matches none of the checked types, so every arity check then fails.
        int expectArity = -1;
        // FunctionBase reports its own arity, and that value is used before any of the fixed-arity
        // type checks below.
        if (f instanceof FunctionBase) {
            expectArity = ((FunctionBase) f).getArity();
        } else if (f instanceof e1.a_2) {
            expectArity = 0;
        } else if (f instanceof e1.b) {
            expectArity = 1;
        } else if (f instanceof e1.c) {
            expectArity = 2;
        } else if (f instanceof e1.d_2) {
            expectArity = 3;
        } else if (f instanceof FunctionImpl) {
            // FunctionImpl, like FunctionBase, reports its own arity instead of a fixed number.
            expectArity = ((FunctionImpl) f).getArity();
        } else if (f instanceof FunctionImpl) {
            expectArity = 5;
        } else if (f instanceof FunctionImpl) {
            expectArity = 6;
        } else if (f instanceof FunctionImpl) {
            expectArity = 7;
        } else if (f instanceof FunctionImpl) {
            expectArity = 8;
        } else if (f instanceof FunctionImpl) {
            expectArity = 9;
        } else if (f instanceof FunctionImpl) {
            expectArity = 10;
        } else if (f instanceof FunctionImpl) {
            expectArity = 11;
        } else if (f instanceof FunctionImpl) {
            expectArity = 12;
        } else if (f instanceof FunctionImpl) {
            expectArity = 13;
        } else if (f instanceof FunctionImpl) {
            expectArity = 14;
        } else if (f instanceof FunctionImpl) {
            expectArity = 15;
        } else if (f instanceof FunctionImpl) {
            expectArity = 16;
        } else if (f instanceof FunctionImpl) {
            expectArity = 17;
        } else if (f instanceof FunctionImpl) {
            expectArity = 18;
        } else if (f instanceof FunctionImpl) {
            expectArity = 19;
        } else if (f instanceof FunctionImpl) {
            expectArity = 20;
        } else if (f instanceof FunctionImpl) {
            expectArity = 21;
        } else if (f instanceof FunctionImpl) {
            expectArity = 22;
        }

        // For example, an e1.b instance checked with arity 2 expects 1, so a ClassCastException is
        // thrown; its message is built by a_2.f and a_2.j from the arity and f's class name.
        if (expectArity != arity) {
            String funcName = android.support.v4.media.a_2.f("kotlin.jvm.functions.Function", arity);
            String funcClassName = f.getClass().getName();
            String message = android.support.v4.media.a_2.j(funcClassName, " cannot be cast to ", funcName);
            ClassCastException e = new ClassCastException(message);
            // Trimming removes q_2's frames so the trace starts at the caller of checkArity.
            n.trimStackTrace(q_2.class.getName(), e);
            throw e;
        }
    }
}
