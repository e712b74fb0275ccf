// Stand-in for play-services-base's per-client entry (GoogleApiManager.zabq): holds the client's state.
package app.task.callback;

public final class ClientEntry {
    public Object state;
}
