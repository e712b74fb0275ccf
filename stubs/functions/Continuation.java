// Stand-in for kotlin.jvm.functions.Function1 (p9.l_2 is one).
package functions;

public interface Continuation {
    Object invoke(Object value);
}
