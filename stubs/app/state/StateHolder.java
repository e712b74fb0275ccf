// Stand-in for play-services-base's RootTelemetryConfigManager: one process-wide instance.
package app.state;

/**
 * Keeps no configuration, unlike the library.
 */
public final class StateHolder {
    private static StateHolder instance;

    private StateHolder() {
    }

    public static synchronized StateHolder getInstance() {
        if (instance == null) {
            instance = new StateHolder();
        }
        return instance;
    }
}
