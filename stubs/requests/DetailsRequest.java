// Stand-in for the store billing client's product details request: product type, product ids and the caller's callback builder.
package requests;

import functions.Continuation;

import java.util.List;

public final class DetailsRequest {
    public final Object type;
    public final List ids;
    private final Continuation callback;

    public DetailsRequest(Object type, List ids, Continuation callback) {
        this.type = type;
        this.ids = ids;
        this.callback = callback;
    }

    public final Continuation callback() {
        return callback;
    }
}
