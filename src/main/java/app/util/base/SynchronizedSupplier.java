/*
 * Computes a value from a delegate Supplier once, using double-checked locking on this object. It
 * then drops the delegate, and every later get returns the cached value.
 */
package app.util.base;

import java.util.Objects;

public final class SynchronizedSupplier
implements Supplier {
    /**
     * This flag is volatile and is set after value, so a thread that reads true sees the cached
     * value without taking the lock.
     */
    public volatile boolean initialized;
    public Object value;
    public volatile Supplier delegate;

    public SynchronizedSupplier(Supplier supplier) {
        this.delegate = supplier;
    }

    @Override
    public final Object get() {
        boolean bl = this.initialized;
        if (!bl) {
            synchronized (this) {
                bl = this.initialized;
                if (!bl) {
                    Object object = this.delegate;
                    Objects.requireNonNull(object);
                    // If the delegate throws, initialized stays false and the delegate is kept, so
                    // a later get retries.
                    object = ((Supplier)object).get();
                    this.value = object;
                    this.initialized = true;
                    // the delegate is released once its value is cached
                    this.delegate = null;
                    return object;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder;
        int n8;
        // A null delegate is taken to mean the value is already cached. The text then shows the
        // computed value, and before that it shows the delegate itself.
        Object object = this.delegate;
        if (object == null) {
            String string = String.valueOf(this.value);
            n8 = string.length();
            stringBuilder = new StringBuilder(n8 += 25);
            stringBuilder.append("<supplier that returned ");
            stringBuilder.append(string);
            stringBuilder.append(">");
            object = stringBuilder.toString();
        }
        String string = String.valueOf(object);
        n8 = string.length();
        StringBuilder stringBuilder2 = new StringBuilder(n8 += 19);
        stringBuilder2.append("Suppliers.memoize(");
        stringBuilder2.append(string);
        stringBuilder2.append(")");
        return stringBuilder2.toString();
    }
}
