/*
 * Checks q_2.checkArity against a FunctionImpl whose getArity() returns 5. The call passes when
 * asked for arity 5 and throws ClassCastException when asked for 4, which the test catches as the
 * expected outcome.
 */
package kotlin.jvm.internal;

import static org.junit.Assert.fail;

import org.junit.Test;

/** The arity check before a cast to a function type. */
public class q_2Test {
    /** A function object of five parameters that knows its arity. */
    private static final class FiveParameters extends FunctionImpl {
        @Override
        public int getArity() {
            return 5;
        }
    }

    @Test
    public void aFunctionImplPassesForItsOwnArityAndFailsForAnother() {
        q_2.checkArity(5, new FiveParameters());
        try {
            q_2.checkArity(4, new FiveParameters());
            fail("arity 4 accepted");
        } catch (ClassCastException expected) {
            // a function of five parameters is no Function4
        }
    }
}
