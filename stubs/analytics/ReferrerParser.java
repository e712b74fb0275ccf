// Stand-in for play-services-measurement's campaign parser (zzos): campaign parameters of a Uri into a Bundle.
package analytics;

import android.net.Uri;
import android.os.Bundle;

public class ReferrerParser {
    private static final String[][] PARAMS = {
        {"utm_campaign", "campaign"}, {"utm_source", "source"}, {"utm_medium", "medium"}, {"utm_term", "term"},
        {"utm_content", "content"}, {"utm_id", "campaign_id"}, {"gclid", "gclid"}, {"dclid", "dclid"},
        {"srsltid", "srsltid"}
    };

    public final MeasurementLog log;

    public ReferrerParser(MeasurementLog log) {
        this.log = log;
    }

    public MeasurementLog getLog() {
        return log;
    }

    /** The campaign keys the Uri holds, or null when it holds none. */
    public Bundle parseCampaign(Uri uri, boolean sfmcEnabled, boolean gbraidEnabled) {
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (String[] param : PARAMS) {
            putIfSet(bundle, uri, param[0], param[1]);
        }
        if (gbraidEnabled) {
            putIfSet(bundle, uri, "gbraid", "gbraid");
        }
        if (sfmcEnabled) {
            putIfSet(bundle, uri, "sfmc_id", "sfmc_id");
        }
        return bundle.isEmpty() ? null : bundle;
    }

    private static void putIfSet(Bundle bundle, Uri uri, String param, String key) {
        String value = uri.getQueryParameter(param);
        if (value != null && !value.isEmpty()) {
            bundle.putString(key, value);
        }
    }
}
