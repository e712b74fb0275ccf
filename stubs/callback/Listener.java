// Stand-in for the store billing client's callback-builder function as BillingTask calls it (a kotlin Function1).
package callback;

import functions.Continuation;

public interface Listener extends Continuation {
    default void onResult(Object value) {
        invoke(value);
    }
}
