// Stand-in for play-services-measurement's core (zzhj/zzjq): config flags, logged events, campaigns and user properties.
package analytics;

import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeasurementCore {
    public final MeasurementLog log = new MeasurementLog();
    public final ReferrerParser referrerParser = new ReferrerParser(log);
    public final Config config = new Config();
    public final Campaigns campaigns = new Campaigns();
    public final List events = new ArrayList();
    public final Map userProperties = new HashMap();
    public final RemoteServiceClient serviceClient = new RemoteServiceClient(this);
    private Looper workerLooper;

    public void checkThread() {
        if (Looper.myLooper() != workerLooper) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public MeasurementLog getLog() {
        return log;
    }

    public ReferrerParser getReferrerParser() {
        return referrerParser;
    }

    public Config getConfig() {
        return config;
    }

    public RemoteServiceClient getServiceClient() {
        return serviceClient;
    }

    /**
     * This stub only keeps events in memory, while the measurement library stores them for upload.
     */
    public void logEvent(String origin, String name, Bundle params) {
        synchronized (events) {
            events.add(new Object[]{origin, name, new Bundle(params)});
        }
    }

    public void setUserProperty(String origin, String name, Object value, boolean fromApp) {
        synchronized (userProperties) {
            if (value == null) {
                userProperties.remove(name);
            } else {
                userProperties.put(name, value);
            }
        }
    }

    /** Feature flags: a flag is on unless overridden for the app. */
    public static final class Config {
        public final Map overrides = new HashMap();

        public boolean isEnabled(String appId, Flags flag) {
            Object override = overrides.get(flag.name);
            return override != null ? (Boolean) override : flag.defaultValue;
        }
    }

    /** The last campaign seen per origin. */
    public static final class Campaigns {
        public final Map lastByOrigin = new HashMap();

        public synchronized void record(String origin, Bundle campaign) {
            lastByOrigin.put(origin, new Bundle(campaign));
        }
    }
}
