// Stand-in for the Kotlin default-arguments mask constant read before a system property is parsed.
package defaults;

public final class DefaultValues {
    public static final int DEFAULT = 0;

    private DefaultValues() {
    }
}
