// Stand-in for the store billing client's connection state wrapper: records the new state, then runs the app's handler.
package x8;

import billingclient.ConnectionState;

import functions.NullaryFunction;

public final class c_2 implements NullaryFunction {
    public final d_2 connection;
    public final p9.a_2 block;
    // 0: connected, 1: disconnected
    public final int kind;

    public c_2(d_2 connection, p9.a_2 block, int kind) {
        this.connection = connection;
        this.block = block;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        connection.a = kind == 0 ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
        return block.d();
    }
}
