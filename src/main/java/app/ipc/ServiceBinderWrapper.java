package app.ipc;

import android.os.IBinder;

/**
 * Returns the binder passed to the constructor, unchanged, even if it is null.
 */
public final class ServiceBinderWrapper implements BinderProvider {

    public final IBinder remote;

    public ServiceBinderWrapper(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
