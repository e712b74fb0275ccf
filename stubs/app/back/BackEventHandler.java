// Stand-in for androidx.activity OnBackPressedDispatcher's onBackStarted/onBackProgressed lambdas (kind 0/1).
package app.back;

import java.util.ListIterator;

import fragment.BackCallback;

public final class BackEventHandler {
    public final BackDispatcher dispatcher;
    public final int kind;

    public BackEventHandler(BackDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    public void invoke(BackEventCompat event) {
        if (kind != 0) {
            // Progress goes to the callback chosen at start; these callbacks have no progress hook.
            return;
        }
        // A back gesture starts: the top enabled callback becomes the one in progress.
        ListIterator iterator = dispatcher.callbacks.listIterator(dispatcher.callbacks.count);
        while (iterator.hasPrevious()) {
            BackCallback callback = (BackCallback) iterator.previous();
            if (callback.enabled) {
                dispatcher.pendingCallback = callback;
                return;
            }
        }
        dispatcher.pendingCallback = null;
    }
}
