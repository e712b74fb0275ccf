// Stand-in for AndroidX AppCompatActivity, the base of every screen of the app.
package base;

public class BaseActivity extends fragment.HostActivity {
    // Read through EditInvoice, EditStore and ExportFailed, which do not declare them (others declare their own).
    public static final int defaultMode = MODE_PRIVATE;
    public static final int DEFAULT_VALUE = 0;
}
