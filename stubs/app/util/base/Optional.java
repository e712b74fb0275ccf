// Stand-in for Guava's Optional (as shaded in play-services): a value that may be absent.
package app.util.base;

public abstract class Optional {
    public abstract Object get();

    public abstract boolean isPresent();
}
