// Stand-in for AndroidX ComponentActivity (the bottom of the app's activity hierarchy), over android.app.Activity.
package app.back;

import android.app.Activity;

import activityresult.ResultRegistry;

public class BaseActivity extends Activity {
    public final ResultRegistry resultRegistry = new ResultRegistry();
}
