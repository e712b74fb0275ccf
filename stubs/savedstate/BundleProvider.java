// Stand-in for AndroidX SavedStateRegistry.SavedStateProvider.
package savedstate;

import android.os.Bundle;

public interface BundleProvider {
    Bundle saveState();
}
