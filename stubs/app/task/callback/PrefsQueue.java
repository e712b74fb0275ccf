// Stand-in for Firebase's SharedPreferencesQueue: a queue of strings kept in one preference, joined by a separator.
package app.task.callback;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public final class PrefsQueue {
    public final ArrayDeque queue = new ArrayDeque();
    public SharedPreferences prefs;
    public String key;
    public String separator;
}
