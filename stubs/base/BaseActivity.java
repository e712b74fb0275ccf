// Stand-in for AndroidX AppCompatActivity, the base of every screen of the app.
package base;

public class BaseActivity extends fragment.HostActivity {
}
