/*
 * Looks up Throwable's addSuppressed(Throwable) by reflection once, at class load. It exposes the
 * result as suppressedMethod, or null when the runtime's Throwable has no such public method.
 */
package app.util.reflect;

import checks.CoroutineIntercepts;

import java.lang.reflect.Method;

public abstract class SuppressedExceptionSupport {
    public static final Method suppressedMethod;

    static {
        Method foundMethod;
        Method[] methods = Throwable.class.getMethods();
        int count = methods.length;
        int index = 0;
        // Finds addSuppressed(Throwable)
        while (true) {
            if (index >= count) {
                foundMethod = null;
                break;
            }
            Method method = methods[index];
            boolean matches = false;
            // Only a method named addSuppressed whose single parameter type equals Throwable
            // matches. With any other parameter count, the compared type is null. The first match
            // ends the scan.
            if (CoroutineIntercepts.equal(method.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                Object singleType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                matches = CoroutineIntercepts.equal(singleType, Throwable.class);
            }
            if (matches) {
                foundMethod = method;
                break;
            }
            index++;
        }
        suppressedMethod = foundMethod;
        // getSuppressed is looked up as well, but the result is not kept
        for (int i = 0; i < methods.length && !CoroutineIntercepts.equal(methods[i].getName(), "getSuppressed"); i++) {
        }
    }
}
