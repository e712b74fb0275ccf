// Stand-in for Poolakey's request holders as a failed call reaches them: handler() gives the caller's callback builder.
package clients;

import functions.Continuation;

public interface RequestClient {
    Continuation handler();
}
