// Stand-in for the store billing client's connection state (Poolakey ConnectionState).
package billingclient;

public enum ConnectionState {
    CONNECTED,
    DISCONNECTED
}
