// Stand-in for the billing service proxy's constants.
package ipc;

public final class IpcConstants {
    // What a binder call that the remote side did not handle (transact returned false) amounts to.
    public static final int UNHANDLED = 0;
}
