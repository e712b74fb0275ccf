// Stand-in for AndroidX FragmentActivity: the activity that hosts the app's fragments.
package fragment;

import androidx.lifecycle.LifecycleRegistry;

import fragments.FragmentController;

public class HostActivity extends app.back.BaseActivity {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry();
    // Made with the activity, so it can be read from a subclass's field initializer.
    private final FragmentController fragmentController = new FragmentController(this);

    public final FragmentController getFragmentController() {
        return fragmentController;
    }

    public static boolean markStopped(FragmentController manager) {
        return manager.markStopped();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragmentController.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragmentController.dispatchPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragmentController.dispatchRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
