// Stand-in for play-services-measurement's activity-lifecycle listener: q is the measurement core it reports to.
package com.google.android.gms.internal.measurement;

public class d1_2 {
    public Object q;
}
