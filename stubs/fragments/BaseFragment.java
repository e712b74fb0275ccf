// Stand-in for AndroidX Fragment: one fragment base that answers both the readable and the obfuscated member names,
// with its own small lifecycle driven by fragments.FragmentController (not android.app.Fragment).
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

    // mCalled: subclasses set one of these in place of calling super.onResume()
    public boolean S;
    public boolean called;
    public boolean resumed;

    public HostActivity host;
    public String tag;
    public int containerId;
    public View view;
    public boolean hidden;
    public int state = INITIALIZING;
    public ViewStateOwner viewOwner;
    public Bundle savedViewState;

    // The readable lifecycle methods run the obfuscated ones, so whichever form a subclass overrides runs once.
    public void onCreate(Bundle savedInstanceState) {
        w(savedInstanceState);
    }

    public void w(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return x(inflater, container);
    }

    public View x(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onResume() {
        D();
    }

    public void D() {
        S = true;
        called = true;
        resumed = true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        C(requestCode, permissions, grantResults);
    }

    public void C(int requestCode, String[] permissions, int[] grantResults) {
    }

    public final HostActivity getActivity() {
        return host;
    }

    public final HostActivity i() {
        return getActivity();
    }

    public final HostActivity getHostActivity() {
        return host;
    }

    public final HostActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public final HostActivity K() {
        return requireActivity();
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

    public final Resources n() {
        return getResources();
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public final void Q(Intent intent) {
        startActivity(intent);
    }
}
