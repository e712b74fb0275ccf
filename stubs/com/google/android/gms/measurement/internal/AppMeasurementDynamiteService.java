// Stand-in for play-services-measurement's AppMeasurementDynamiteService: a is the measurement core it serves.
package com.google.android.gms.measurement.internal;

import analytics.MeasurementCore;

public class AppMeasurementDynamiteService {
    public MeasurementCore a;
}
