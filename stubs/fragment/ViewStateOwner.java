// Stand-in for AndroidX FragmentViewLifecycleOwner: the owner of a fragment view's saved state.
package fragment;

import android.os.Bundle;

public class ViewStateOwner {
    public final StateController stateController = new StateController();

    // Stand-in for AndroidX SavedStateRegistryController.
    public static class StateController {
        public Bundle restoredState;

        public void restore(Bundle savedState) {
            restoredState = savedState;
        }
    }
}
