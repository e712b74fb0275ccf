// Stand-in for the store billing client's trial-check request holder: q is the caller's callback builder.
package com.google.android.gms.internal.measurement;

public class k7_2 {
    public final Object q;

    public k7_2(Object q) {
        this.q = q;
    }
}
