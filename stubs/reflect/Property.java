// Stand-in for kotlin.reflect.KProperty (the delegated property handed to a property delegate).
package reflect;

public interface Property {
}
