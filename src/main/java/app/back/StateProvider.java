/*
 * Produces the Bundle to save for one of three targets, chosen by kind. Kind 0 saves an activity's
 * result registry. Kind 1 moves a host activity's fragments to stopped, sends ON_STOP, and returns
 * an empty bundle. Every other kind returns a FragmentController's full saved state.
 */
package app.back;

import activityresult.ResultRegistry;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import fragments.FragmentController;
import fragment.HostActivity;

import java.util.ArrayList;

import savedstate.BundleProvider;

public final class StateProvider implements BundleProvider {

    public final int kind;
    public final Object target;


    public StateProvider(int kind, Object target) {

        this.target = target;
        this.kind = kind;

    }

    @Override
    public final Bundle saveState() {

        Bundle state;
        switch (kind) {
            case 0:
                BaseActivity activity = (BaseActivity) target;
                Bundle bundle = new Bundle();
                ResultRegistry registry = activity.resultRegistry;

                // Request codes and keys are read from values() and keySet() of the same map,
                // which iterate in the same order, so index i in both lists describes one
                // registration.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList(registry.keyToRequestCode.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList(registry.keyToRequestCode.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList(registry.launchedKeys));
                // Cloned so that later additions to or removals from pendingResults do not change
                // the saved bundle.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.pendingResults.clone());
                state = bundle;
                break;
            case 1:
                HostActivity hostActivity = (HostActivity) target;
                // markStopped is repeated until it returns false; only then is ON_STOP sent, and
                // the bundle returned stays empty.
                while (HostActivity.markStopped(hostActivity.getFragmentController())) {
                }
                hostActivity.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                state = new Bundle();
                break;
            default:
                FragmentController fragments = (FragmentController) target;
                state = fragments.saveAllState();
                break;

        }

        return state;
    }
}
