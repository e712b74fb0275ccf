// Stand-in for kotlin.coroutines' polymorphic-key helpers (CoroutineContextImplKt.getPolymorphicElement/minusPolymorphicKey).
package tasks;

import coroutine.context.AbstractElement;
import coroutine.context.AbstractKey;
import coroutine.context.CoroutineContext;
import coroutine.context.CoroutineKey;
import coroutine.context.Element;
import coroutine.context.EmptyCoroutineContext;

/**
 * Matches an element against a key: a polymorphic key also matches elements stored under its top
 * key when tryCast accepts them, and a plain key needs identity.
 */
public final class TaskRunner {
    private TaskRunner() {
    }

    private static boolean isSubKey(AbstractKey key, CoroutineKey elementKey) {
        return elementKey == key || key.topKey == elementKey;
    }

    public static Element getPolymorphicElement(AbstractElement element, CoroutineKey key) {
        if (key instanceof AbstractKey) {
            AbstractKey polymorphic = (AbstractKey) key;
            return isSubKey(polymorphic, element.getKey()) ? polymorphic.tryCast(element) : null;
        }
        return element.getKey() == key ? element : null;
    }

    public static CoroutineContext minusPolymorphic(AbstractElement element, CoroutineKey key) {
        if (key instanceof AbstractKey) {
            AbstractKey polymorphic = (AbstractKey) key;
            boolean matches = isSubKey(polymorphic, element.getKey()) && polymorphic.tryCast(element) != null;
            return matches ? EmptyCoroutineContext.INSTANCE : element;
        }
        return element.getKey() == key ? EmptyCoroutineContext.INSTANCE : element;
    }
}
