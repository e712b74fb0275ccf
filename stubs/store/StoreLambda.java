// Stand-in for DataStore's merged Function0 lambdas; kind 1 produces the store's file from the given producer.
package store;

import functions.NullaryFunction;

public final class StoreLambda implements NullaryFunction {
    public final int kind;
    public final NullaryFunction producer;

    public StoreLambda(int kind, NullaryFunction producer) {
        this.kind = kind;
        this.producer = producer;
    }

    @Override
    public Object invoke() {
        return producer.invoke();
    }
}
