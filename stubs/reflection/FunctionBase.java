// Stand-in for kotlin.jvm.internal.FunctionBase.
package reflection;

public interface FunctionBase {
    int getArity();
}
