// Stand-in for play-services-measurement's compiled feature-flag set (one phenotype flag group).
package com.google.android.gms.internal.measurement;

public final class ya {
}
