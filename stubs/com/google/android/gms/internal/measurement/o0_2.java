// Stand-in for kotlin's listOf(x) for one element, under the name of a merged utility class.
package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.List;

public final class o0_2 {

    private o0_2() {
    }

    /** A one-element read-only list. */
    public static List v(Object element) {
        return Collections.singletonList(element);
    }
}
