// Stand-in for AndroidX OnBackPressedCallback as the fragment manager registers it.
package fragment;

import fragments.FragmentController;

public class BackCallback {
    public boolean enabled;
    public final FragmentController manager;

    public BackCallback(FragmentController manager) {
        this.manager = manager;
    }
}
