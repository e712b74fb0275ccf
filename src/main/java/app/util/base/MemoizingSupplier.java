/*
 * Caches the first result of a delegate Supplier and returns it on every later get. It uses
 * double-checked locking on this object, so the delegate runs once even when get is called
 * concurrently.
 */
package app.util.base;

import java.io.Serializable;

public final class MemoizingSupplier
implements Supplier,
Serializable {
    /**
     * This flag is written after value inside the lock, and because it is volatile, a reader that
     * sees true also sees the cached value. Both fields are transient, so a deserialized copy
     * starts uninitialized and calls the delegate again.
     */
    public transient volatile boolean initialized;
    public transient Object value;
    public final Supplier delegate;

    public MemoizingSupplier(Supplier supplier) {
        this.delegate = supplier;
    }

    @Override
    public final Object get() {
        boolean bl = this.initialized;
        if (!bl) {
            synchronized (this) {
                bl = this.initialized;
                if (!bl) {
                    // If the delegate throws, initialized stays false and the next get tries
                    // again.
                    Object object = this.delegate.get();
                    this.value = object;
                    this.initialized = true;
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
        Object object;
        boolean bl = this.initialized;
        if (bl) {
            String string = String.valueOf(this.value);
            n8 = string.length();
            // The extra 25 covers the 24-character prefix plus the closing bracket. The 19 below
            // covers the 18-character Suppliers.memoize( prefix plus the closing parenthesis.
            stringBuilder = new StringBuilder(n8 += 25);
            stringBuilder.append("<supplier that returned ");
            stringBuilder.append(string);
            stringBuilder.append(">");
            object = stringBuilder.toString();
        } else {
            object = this.delegate;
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
