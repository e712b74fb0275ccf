// Stand-in for the store billing client's trial check operation (Poolakey checkTrialSubscription lambda).
package p8;

import communicator.BillingCommunicator;

import functions.Continuation;

public final class a_2 implements Continuation {
    public final int kind;
    public final Continuation builder;

    public a_2(int kind, Continuation builder) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public Object invoke(Object communicator) {
        ((BillingCommunicator) communicator).checkTrialSubscription(builder);
        return null;
    }
}
