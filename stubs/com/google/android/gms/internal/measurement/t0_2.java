// Stand-in for play-services-measurement's bundle receiver (IBundleReceiver): gets the answer of a remote call.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public interface t0_2 {
    void a(Bundle bundle);
}
