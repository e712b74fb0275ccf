// Stand-in for DataStore's PreferenceDataStore: the Preferences view of a file data store.
package preferences;

import store.FileDataStore;

public final class PreferenceStore {
    public final FileDataStore delegate;

    public PreferenceStore(FileDataStore delegate) {
        this.delegate = delegate;
    }
}
