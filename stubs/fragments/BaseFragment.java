// Stand-in for AndroidX Fragment: the fragment base, with its own small lifecycle driven by fragments.FragmentController
// (not android.app.Fragment).
package fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fragment.HostActivity;
import fragment.ViewStateOwner;

public class BaseFragment {
    public static final int INITIALIZING = 0;
    public static final int CREATED = 1;
    public static final int VIEW_CREATED = 2;
    public static final int RESUMED = 3;

    // mCalled: subclasses set it in place of calling super.onResume()
    public boolean called;

    public HostActivity host;
    public String tag;
    public int containerId;
    public View view;
    public boolean hidden;
    public int state = INITIALIZING;
    public ViewStateOwner viewOwner;
    public Bundle savedViewState;

    /**
     * Leaves called unset, unlike AndroidX, whose onCreate sets mCalled.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Always returns null and takes no saved state; AndroidX inflates the layout id given to the
     * constructor when one is set.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onResume() {
        called = true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public final HostActivity getActivity() {
        return host;
    }

    public final HostActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public final Context getContext() {
        return host;
    }

    public final Context requireContext() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return host;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }
}
