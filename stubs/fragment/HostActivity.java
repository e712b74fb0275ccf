// Stand-in for AndroidX FragmentActivity: the activity that hosts the app's fragments.
package fragment;

public class HostActivity extends app.back.BaseActivity {
}
