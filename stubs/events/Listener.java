// Stand-in for a kotlin (T) -> Unit callback as the merged PurchaseContinuation calls it (kind 5).
package events;

public interface Listener {
    void onResult(Object value);
}
