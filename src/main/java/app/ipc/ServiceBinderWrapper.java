/*
 * Wraps an IBinder so it can serve as a BillingService; asBinder returns the same remote object
 * that was passed in.
 */
package app.ipc;

import android.os.IBinder;

import ipc.BillingService;

public final class ServiceBinderWrapper implements BillingService {

    public final IBinder remote;

    public ServiceBinderWrapper(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
