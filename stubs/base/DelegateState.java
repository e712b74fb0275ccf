// Stand-in for the AppCompatDelegate state type that AppDelegate.state holds.
package base;

public class DelegateState {
}
