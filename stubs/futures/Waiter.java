// Stand-in for kotlinx-coroutines-guava's JobListenableFuture side: the future a caller waits on.
package futures;

import java.util.concurrent.CompletableFuture;

public final class Waiter {
    public final CompletableFuture future = new CompletableFuture();
}
