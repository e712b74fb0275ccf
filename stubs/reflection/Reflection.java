// Stand-in for kotlin.jvm.internal.Reflection (the shared instance the code null-checks).
package reflection;

public final class Reflection {
    public static final Reflection INSTANCE = new Reflection();

    private Reflection() {
    }
}
