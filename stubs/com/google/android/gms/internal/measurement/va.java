// Stand-in for play-services-measurement's flag-group holder: q supplies the one flag set.
package com.google.android.gms.internal.measurement;

import app.util.base.InstanceSupplier;
import app.util.base.MemoizingSupplier;
import app.util.base.Supplier;

public final class va {
    public static final Supplier q = new MemoizingSupplier(new InstanceSupplier(new ya()));

    private va() {
    }
}
