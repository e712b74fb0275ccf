// Stand-in for AndroidX FragmentManager: adds fragments into their container views, hides and shows them,
// and hands the host's resume and permission results on to them.
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.back.BackDispatcher;

import fragment.BackCallback;
import fragment.HostActivity;
import fragment.ViewStateOwner;

import java.util.ArrayList;

public class FragmentController {
    public final HostActivity host;
    public final ArrayList<BaseFragment> added = new ArrayList<>();
    public boolean hostResumed;
    // No back stack is kept, so this callback stays disabled.
    public final BackCallback backCallback = new BackCallback(this);
    public BackDispatcher backDispatcher;

    public FragmentController(HostActivity host) {
        this.host = host;
    }

    final void addFragment(int containerId, BaseFragment fragment, String tag) {
        fragment.host = host;
        fragment.tag = tag;
        fragment.containerId = containerId;
        added.add(fragment);
        fragment.onCreate(null);
        fragment.state = BaseFragment.CREATED;
        ViewGroup container = host.findViewById(containerId);
        View view = fragment.onCreateView(LayoutInflater.from(host), container);
        fragment.view = view;
        if (view != null) {
            fragment.viewOwner = new ViewStateOwner();
            view.setVisibility(fragment.hidden ? View.GONE : View.VISIBLE);
            if (container != null) {
                container.addView(view);
            }
        }
        fragment.state = BaseFragment.VIEW_CREATED;
        // A fragment added while the host is resumed is resumed at once.
        if (hostResumed) {
            resume(fragment);
        }
    }

    final void setHidden(BaseFragment fragment, boolean hidden) {
        fragment.hidden = hidden;
        if (fragment.view != null) {
            fragment.view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    private void resume(BaseFragment fragment) {
        if (fragment.state == BaseFragment.VIEW_CREATED) {
            fragment.onResume();
            fragment.state = BaseFragment.RESUMED;
        }
    }

    // Every added fragment is resumed with its host, hidden ones too, as AndroidX does.
    public final void dispatchResume() {
        hostResumed = true;
        for (BaseFragment fragment : new ArrayList<>(added)) {
            resume(fragment);
        }
    }

    public final void dispatchPause() {
        hostResumed = false;
        for (BaseFragment fragment : added) {
            if (fragment.state == BaseFragment.RESUMED) {
                fragment.state = BaseFragment.VIEW_CREATED;
            }
        }
    }

    // The fragments ask for permissions through their activity, so the result goes to the ones on screen.
    public final void dispatchRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BaseFragment fragment : new ArrayList<>(added)) {
            if (!fragment.hidden) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    // Lowers resumed fragments to stopped; true when any fragment changed.
    public final boolean markStopped() {
        boolean changed = false;
        for (BaseFragment fragment : added) {
            if (fragment.state == BaseFragment.RESUMED) {
                fragment.state = BaseFragment.VIEW_CREATED;
                changed = true;
            }
        }
        return changed;
    }

    // Transactions run when they are committed, so none is ever pending.
    public final void executePending(boolean allowStateLoss) {
    }

    // No back stack is kept, so there is nothing to pop.
    public final void handleBack() {
    }

    public final Bundle saveAllState() {
        Bundle state = new Bundle();
        ArrayList<String> tags = new ArrayList<>();
        for (BaseFragment fragment : added) {
            tags.add(fragment.tag);
        }
        state.putStringArrayList("added", tags);
        return state;
    }
}
