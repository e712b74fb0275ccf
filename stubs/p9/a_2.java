// Stand-in for kotlin.jvm.functions.Function0 under its shrunk name: d is invoke, and every a_2 is a functions.NullaryFunction.
package p9;

import functions.NullaryFunction;

public interface a_2 extends NullaryFunction {
    Object d();

    @Override
    default Object invoke() {
        return d();
    }
}
