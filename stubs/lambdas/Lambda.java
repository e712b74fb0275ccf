// Stand-in for kotlin.jvm.internal.Lambda.
package lambdas;

import java.io.Serializable;

import reflection.FunctionBase;

/**
 * toString is not overridden here, unlike Kotlin's Lambda.
 */
public abstract class Lambda implements FunctionBase, Serializable {
    public final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return arity;
    }
}
