// Stand-in for kotlin.jvm.functions.Function1 under its shrunk name: j is invoke, and every l_2 is a functions.Continuation.
package p9;

import functions.Continuation;

public interface l_2 extends Continuation {
    Object j(Object value);

    @Override
    default Object invoke(Object value) {
        return j(value);
    }
}
