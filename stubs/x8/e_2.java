// Stand-in for the store billing client's consume callback (Poolakey ConsumeCallback).
package x8;

import functions.Continuation;
import functions.NullaryFunction;

public final class e_2 {
    // consumed
    public NullaryFunction a;
    // consume failed, with the Throwable
    public Continuation b;
}
