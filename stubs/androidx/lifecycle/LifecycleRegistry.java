// Stand-in for AndroidX LifecycleRegistry: moves its state by the lifecycle events it is handed.
package androidx.lifecycle;

public class LifecycleRegistry extends Lifecycle {
    public State state = State.INITIALIZED;

    // Nothing registers an observer here.
    @Override
    public void addObserver(LifecycleObserver observer) {
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    /**
     * Unlike AndroidX, which rejects ON_ANY and passes each move to its observers, this stub only
     * sets state.
     */
    public void handleLifecycleEvent(Event event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                state = State.CREATED;
                break;
            case ON_START:
            case ON_PAUSE:
                state = State.STARTED;
                break;
            case ON_RESUME:
                state = State.RESUMED;
                break;
            case ON_DESTROY:
                state = State.DESTROYED;
                break;
            default:
                break;
        }
    }
}
