// Stand-in for two play-services helpers under one R8 name: Guava's Objects.equal (e) and the store's trial-data reader (f).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class n4_2 {
    private n4_2() {
    }

    public static boolean e(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /** Reads the trial offer from a trial-check reply; null when the data is missing or not valid JSON. */
    public static z8.d_2 f(Bundle bundle) {
        String data = bundle.getString("CHECK_TRIAL_SUBSCRIPTION_DATA");
        if (data == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(data);
            return new z8.d_2(json.optBoolean("isAvailable"), json.optInt("trialPeriodDays"));
        } catch (JSONException e) {
            return null;
        }
    }
}
