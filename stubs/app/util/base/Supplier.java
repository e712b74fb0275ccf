// Stand-in for Guava's Supplier (as shaded in play-services): gives one value on request.
package app.util.base;

public interface Supplier {
    Object get();
}
