// Stand-in for the store billing client's product details request: product type, product ids and the caller's callback builder.
package requests;

import functions.Continuation;

import java.util.List;

public final class DetailsRequest {
    public Object type;
    public List ids;
    private Continuation callback;

    public final Continuation callback() {
        return callback;
    }
}
