// Stand-in for DataStore's Preferences.Key: the name of one stored preference.
package preferences;

public final class PreferenceKey {
    public String name;

    @Override
    public boolean equals(Object o) {
        return o instanceof PreferenceKey && name.equals(((PreferenceKey) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
