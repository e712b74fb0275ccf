// Stand-in for kotlin.ranges.IntRange.
package ranges;

/**
 * Lacks IntRange's equals, contains and iteration.
 */
public final class NumberRange {
    public final int first;
    public final int last;

    public NumberRange(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
