// Stand-in for the kotlinx-coroutines flow collector that a dispatched flow hands its values to.
package callback;

public interface Callback {
}
