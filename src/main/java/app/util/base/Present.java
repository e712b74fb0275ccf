/*
 * An Optional that holds one reference: isPresent is always true, and get returns the held object.
 */
package app.util.base;

public final class Present
extends Optional {
    public final Object reference;

    public Present(Object object) {
        this.reference = object;
    }

    @Override
    public final Object get() {
        return this.reference;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof Present) {
            Present present = (Present)object;
            Object object2 = this.reference;
            // Equality requires the other object to be a Present and then defers to the held
            // reference's own equals.
            return object2.equals(present.reference);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is the reference's hash plus a fixed offset, so a Present's hash differs from
        // the hash of the bare reference it holds.
        return this.reference.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        String string = String.valueOf(this.reference);
        StringBuilder stringBuilder = new StringBuilder(string.length() + 13);
        stringBuilder.append("Optional.of(");
        stringBuilder.append(string);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
