// Stand-in for kotlin.jvm.functions.Function0 (p9.a_2 is one).
package functions;

public interface NullaryFunction {
    Object invoke();

    /** Runs the function and drops its result. */
    default void dispatch() {
        invoke();
    }
}
