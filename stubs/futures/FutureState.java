// Stand-in for kotlinx-coroutines-guava's future-completion state: done flag, the waiter and what it still holds.
package futures;

public final class FutureState {
    public volatile boolean done;
    public Waiter waiter;
    public Object value;
    public Object handler;
}
