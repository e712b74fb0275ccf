// Stand-in for the store billing client's trial-check request holder: q is the caller's callback builder.
package com.google.android.gms.internal.measurement;

public class k7_2 {
    public Object q;
}
