// Stand-in for kotlin.jvm.internal.Intrinsics under its shrunk name; the work is in checks.CoroutineIntercepts.
package a5;

import checks.CoroutineIntercepts;

public final class v3_2 {

    private v3_2() {
    }

    /** checkNotNullParameter */
    public static void h(Object value, String name) {
        CoroutineIntercepts.checkNotNullParameter(value, name);
    }

    /** throwUninitializedPropertyAccessException */
    public static void v(String propertyName) {
        CoroutineIntercepts.throwUninitialized(propertyName);
    }

    /** areEqual */
    public static boolean b(Object first, Object second) {
        return CoroutineIntercepts.areEqual(first, second);
    }

    /** checkNotNullExpressionValue */
    public static void g(Object value, String expression) {
        CoroutineIntercepts.checkNotNullExpressionValue(value, expression);
    }
}
