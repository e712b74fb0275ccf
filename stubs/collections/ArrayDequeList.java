// Stand-in for kotlin.collections.ArrayDeque: a list whose element count is the field count.
package collections;

import java.util.AbstractList;

public final class ArrayDequeList extends AbstractList {
    public int count;
    private Object[] elements = new Object[0];

    @Override
    public int size() {
        return count;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + count);
        }
        return elements[index];
    }
}
