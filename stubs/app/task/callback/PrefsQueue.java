// Stand-in for Firebase's SharedPreferencesQueue: a queue of strings kept in one preference, joined by a separator.
package app.task.callback;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public final class PrefsQueue {
    public final ArrayDeque queue = new ArrayDeque();
    public final SharedPreferences prefs;
    public final String key;
    public final String separator;

    public PrefsQueue(SharedPreferences prefs, String key, String separator) {
        this.prefs = prefs;
        this.key = key;
        this.separator = separator;
    }
}
