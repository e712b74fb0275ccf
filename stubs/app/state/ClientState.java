// Stand-in for play-services-base's connection telemetry state of one client (its configuration id).
package app.state;

public final class ClientState {
    public int stateId;
}
