// Stand-in for play-services-measurement's get-user-properties call (zzlx): answers the receiver with the stored properties.
package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.t0_2;

import java.util.Map;

public final class RemoteCallTask implements Runnable {
    public final RemoteServiceClient client;
    public final String origin;
    public final String propertyPrefix;
    public final RequestInfo requestInfo;
    public final boolean includeInternal;
    public final t0_2 receiver;

    public RemoteCallTask(RemoteServiceClient client, String origin, String propertyPrefix, RequestInfo requestInfo,
            boolean includeInternal, t0_2 receiver) {
        this.client = client;
        this.origin = origin;
        this.propertyPrefix = propertyPrefix;
        this.requestInfo = requestInfo;
        this.includeInternal = includeInternal;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        Map properties = client.core.userProperties;
        synchronized (properties) {
            for (Object entry : properties.entrySet()) {
                String name = (String) ((Map.Entry) entry).getKey();
                boolean internal = name.startsWith("_");
                if ((includeInternal || !internal) && (propertyPrefix == null || name.startsWith(propertyPrefix))) {
                    bundle.putString(name, String.valueOf(((Map.Entry) entry).getValue()));
                }
            }
        }
        receiver.a(bundle);
    }
}
