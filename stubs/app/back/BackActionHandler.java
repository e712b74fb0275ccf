// Stand-in for androidx.activity OnBackPressedDispatcher's onBackInvoked (kind 0 and 2) and onBackCancelled (kind 1) lambdas.
package app.back;

public final class BackActionHandler {
    public final BackDispatcher dispatcher;
    public final int kind;

    public BackActionHandler(BackDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    public void invoke() {
        if (kind == 1) {
            dispatcher.pendingCallback = null;
        } else {
            dispatcher.onBackPressed();
        }
    }
}
