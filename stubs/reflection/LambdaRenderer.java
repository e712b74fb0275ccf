// Stand-in for kotlin.jvm.internal.Reflection.renderLambdaToString: the lambda's function type as text.
package reflection;

import java.lang.reflect.Type;

public final class LambdaRenderer {

    private LambdaRenderer() {
    }

    public static String render(FunctionBase lambda) {
        for (Class<?> type = lambda.getClass(); type != null; type = type.getSuperclass()) {
            Type[] interfaces = type.getGenericInterfaces();
            if (interfaces.length > 0) {
                // Unlike Kotlin, no kotlin.jvm.functions. prefix is stripped here.
                return interfaces[0].getTypeName();
            }
        }
        return lambda.getClass().getName();
    }
}
