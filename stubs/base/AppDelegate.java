// Stand-in for AndroidX AppCompatDelegate's static state.
package base;

public class AppDelegate {
    public static DelegateState state;
}
