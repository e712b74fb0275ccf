// Stand-in for play-services-measurement's compiled feature flag check; the flag is compiled in, on.
package com.google.android.gms.internal.measurement;

public final class f9_2 {
    private f9_2() {
    }

    public static boolean a() {
        return true;
    }
}
