// Stand-in for kotlinx-coroutines' shared lock object: a plain monitor to synchronize on.
package monitor;

public final class StateHolder {
}
