/*
 * Presents a fixed array of enum constants as a read-only indexed list. Size and get read the
 * array directly, while contains, indexOf and lastIndexOf jump straight to the slot at an
 * element's ordinal instead of scanning, so they only find entries stored where
 * entries[k].ordinal() equals k.
 */
package enums;

import a5.v3_2;

import g9.e_2;

import java.io.Serializable;

import text.Strings;

public final class EnumEntriesList extends e_2 implements Serializable {

    public final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        this.entries = entries;
    }

    @Override
    public final int b() {
        return this.entries.length;
    }

    @Override
    public final Object get(int i) {
        Enum[] entries = this.entries;
        int length = entries.length;
        // Valid indices run from 0 to length - 1; with three entries, get(3) throws with a message
        // built from the index 3 and the size 3.
        if (i < 0 || i >= length) {
            throw new IndexOutOfBoundsException(Strings.concat("index: ", i, ", size: ", length));
        }
        return entries[i];
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Enum)) {
            return false;
        }
        Enum element = (Enum) obj;
        v3_2.h(element, "element");
        int ordinal = element.ordinal();
        Enum[] entries = this.entries;
        v3_2.h(entries, "<this>");
        // One slot is compared by identity: with {A, B, C}, C has ordinal 2 and entries[2] == C
        // gives true, while an ordinal past the end yields null, which the non-null element never
        // equals.
        return (ordinal >= 0 && ordinal <= entries.length - 1 ? entries[ordinal] : null) == element;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        v3_2.h(element, "element");
        int ordinal = element.ordinal();
        Enum[] entries = this.entries;
        v3_2.h(entries, "<this>");
        if ((ordinal < 0 || ordinal > entries.length - 1 ? null : entries[ordinal]) == element) {
            return ordinal;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        v3_2.h(element, "element");
        // A constant can match only the slot at its ordinal, so its first and last index are the
        // same and the indexOf lookup is shared.
        return indexOf(element);
    }
}
