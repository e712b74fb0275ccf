/*
 * Wraps one fixed object as a Serializable Supplier whose get returns that object. Equality
 * compares the wrapped instances through n4_2.e, and the hash comes from Arrays.hashCode.
 */
package app.util.base;

import com.google.android.gms.internal.measurement.n4_2;

import java.io.Serializable;
import java.util.Arrays;

public final class InstanceSupplier
implements Supplier,
Serializable {
    public final Object instance;

    public InstanceSupplier(Object object) {
        this.instance = object;
    }

    @Override
    public final boolean equals(Object object) {
        boolean bl = object instanceof InstanceSupplier;
        if (bl) {
            Object otherInstance = ((InstanceSupplier)object).instance;
            Object ownInstance = this.instance;
            return n4_2.e(ownInstance, otherInstance);
        }
        return false;
    }

    @Override
    public final Object get() {
        return this.instance;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode of a one-element array is 31 plus the element's hash, or 31 for a null
        // element. For example, a wrapped Integer 5 hashes to 36.
        Object[] objectArray = new Object[]{this.instance};
        return Arrays.hashCode(objectArray);
    }

    @Override
    public final String toString() {
        String string = String.valueOf(this.instance);
        // The capacity of 22 covers the 21-character prefix plus the closing parenthesis. A null
        // instance prints as Suppliers.ofInstance(null).
        StringBuilder stringBuilder2 = new StringBuilder(string.length() + 22);
        stringBuilder2.append("Suppliers.ofInstance(");
        stringBuilder2.append(string);
        stringBuilder2.append(")");
        return stringBuilder2.toString();
    }
}
