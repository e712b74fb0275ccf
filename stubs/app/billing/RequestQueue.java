// Stand-in for Firebase-IID's MessengerIpcClient connection (zzf): binds the Play services messenger and queues requests for it.
package app.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class RequestQueue implements ServiceConnection {
    public final MessengerIpcClient client;
    public final List pending = new ArrayList();
    public boolean closed;
    public boolean binding;

    public RequestQueue(MessengerIpcClient client) {
        this.client = client;
    }

    /** Queues the request; false once this connection is closed, so the caller opens a new one. */
    public synchronized boolean tryAdd(MessengerRequest request) {
        if (closed) {
            return false;
        }
        pending.add(request);
        if (!binding) {
            binding = true;
            Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms");
            if (!client.appContext.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                close(new IOException("MISSING_INSTANCEID_SERVICE"));
            }
        }
        return true;
    }

    private synchronized void close(Exception e) {
        closed = true;
        for (Object request : pending) {
            ((MessengerRequest) request).fail(e);
        }
        pending.clear();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Only the Play services messenger answers these requests; this app holds no client for its protocol.
        client.appContext.unbindService(this);
        close(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        close(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
