// Stand-in for kotlin.jvm.functions.Function2.
package functions;

public interface Operation {
    Object invoke(Object first, Object second);
}
