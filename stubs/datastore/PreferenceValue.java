// Stand-in for DataStore's PreferencesProto.Value message: one stored preference value; the default holds none.
package datastore;

public final class PreferenceValue {
    private static final PreferenceValue DEFAULT_INSTANCE = new PreferenceValue();

    private PreferenceValue() {
    }

    public static PreferenceValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
