/*
 * Presents the bytes at the front of a Buffer as an immutable byte string without copying them, by
 * holding references to the segments' backing arrays. The constructor walks the buffer's segment
 * chain twice: once to count the segments covering byteCount, then to record each array plus a
 * directory of running end offsets and start positions. Byte lookups, range comparison, equality
 * and hashing walk that directory, locating a segment with segmentIndex. Text conversions first
 * flatten everything with toByteArray and delegate to the plain ByteString code.
 */
package bytes;

import java.util.Arrays;

public final class SegmentedByteString extends ByteString {
    public final transient byte[][] segments;
    /**
     * Twice the segment count long: entries [0, n) hold each segment's running end offset in this
     * string, and entries [n, 2n) hold where that segment's bytes start in its array. Segments of
     * 3 and 5 bytes starting at 10 and 0 give [3, 8, 10, 0].
     */
    public final transient int[] directory;

    public SegmentedByteString(Buffer buffer, int byteCount) {
        super(null);
        // byteCount must fit within the buffer's current size.
        Util.checkOffsetAndCount(buffer.size, 0, byteCount);
        int offset = 0;
        int segmentCount = 0;
        // First pass only counts the segments from the head needed to cover byteCount, so both
        // arrays can be sized exactly; an empty segment inside that range is treated as a broken
        // buffer.
        for (Segment s = buffer.head; offset < byteCount; s = s.next) {
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos");
            }
            offset += s.limit - s.pos;
            segmentCount++;
        }
        this.segments = new byte[segmentCount][];
        this.directory = new int[segmentCount * 2];
        int copied = 0;
        int index = 0;
        for (Segment segment = buffer.head; copied < byteCount; segment = segment.next) {
            this.segments[index] = segment.data;
            int pos = segment.pos;
            int limit = segment.limit;
            // Capping at byteCount makes the last running end equal byteCount even when the final
            // segment holds more bytes than were requested.
            copied = Math.min(copied + (limit - pos), byteCount);
            this.directory[index] = copied;
            this.directory[this.segments.length + index] = pos;
            // The array is now referenced by this string as well as by the buffer, so the segment
            // is flagged as shared.
            segment.shared = true;
            index++;
        }
    }

    @Override
    public final String utf8() {
        // Flattens into a single array and reuses the plain ByteString conversion, as the next
        // three overrides also do.
        return new ByteString(toByteArray()).utf8();
    }

    @Override
    public final ByteString toAsciiLowercase() {
        return new ByteString(toByteArray()).toAsciiLowercase();
    }

    @Override
    public final String base64() {
        return new ByteString(toByteArray()).base64();
    }

    @Override
    public final String toString() {
        return new ByteString(toByteArray()).toString();
    }

    @Override
    public final byte getByte(int pos) {
        byte[][] segments = this.segments;
        int last = segments.length - 1;
        // The last running end is the total length, used to bounds-check pos.
        int size = this.directory[last];
        Util.checkOffsetAndCount(size, pos, 1L);
        int segmentIndex = segmentIndex(pos);
        int segmentStart = segmentIndex == 0 ? 0 : this.directory[segmentIndex - 1];
        int segmentPos = this.directory[segmentIndex + segments.length];
        // Offset inside the segment is pos minus the segment's logical start, shifted by where
        // that segment begins in its array. With [3, 8, 10, 0], pos 4 lies in segment 1 (logical
        // start 3, array start 0), so the byte read is segments[1][1].
        int index = (pos - segmentStart) + segmentPos;
        return segments[segmentIndex][index];
    }

    @Override
    public final int size() {
        int last = this.segments.length - 1;
        return this.directory[last];
    }

    @Override
    public final byte[] toByteArray() {
        byte[][] segments = this.segments;
        int last = segments.length - 1;
        byte[] result = new byte[this.directory[last]];
        int offset = 0;
        int length = segments.length;
        for (int s = 0; s < length; s++) {
            int pos = this.directory[length + s];
            int limit = this.directory[s];
            // Each segment contributes its running end minus the previous end, copied from its
            // array start to the current output offset.
            System.arraycopy(segments[s], pos, result, offset, limit - offset);
            offset = limit;
        }
        return result;
    }

    @Override
    public final boolean rangeEquals(int offset, int otherOffset, int byteCount, byte[] other) {
        // Out-of-range offsets or counts return false instead of throwing.
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        int s = segmentIndex(offset);
        while (byteCount > 0) {
            int segmentStart = s == 0 ? 0 : this.directory[s - 1];
            int partitionOffset = offset - segmentStart;
            int segmentSize = this.directory[s] - segmentStart;
            int segmentPos = this.directory[this.segments.length + s];
            // Takes the smaller of the remaining count and the rest of the current segment; on
            // later passes offset sits at the next segment's start, so partitionOffset is zero.
            int segmentByteCount = Math.min(byteCount, segmentSize - partitionOffset);
            byte[] segment = this.segments[s];
            int start = segmentPos + partitionOffset;
            // Compare the part of this segment that lies in the requested range
            for (int i = 0; i < segmentByteCount; i++) {
                if (segment[start + i] != other[otherOffset + i]) {
                    return false;
                }
            }
            offset += segmentByteCount;
            otherOffset += segmentByteCount;
            byteCount -= segmentByteCount;
            s++;
        }
        return true;
    }

    @Override
    public final boolean startsWith(ByteString prefix, int byteCount) {
        // Only this string's length is checked here; the prefix's own rangeEquals rejects ranges
        // that pass its end.
        if (size() - byteCount < 0) {
            return false;
        }
        int prefixStart = 0;
        int s = segmentIndex(0);
        while (byteCount > 0) {
            int segmentPartitionStart = s == 0 ? 0 : this.directory[s - 1];
            int partitionOffset = prefixStart - segmentPartitionStart;
            int segmentLength = this.directory[s] - segmentPartitionStart;
            int segmentPos = this.directory[this.segments.length + s];
            int segmentByteCount = Math.min(byteCount, segmentLength - partitionOffset);
            byte[] segment = this.segments[s];
            int segmentOffset = segmentPos + partitionOffset;
            // Compares the prefix, from prefixStart, against this segment's array from
            // segmentOffset.
            if (!prefix.rangeEquals(prefixStart, segmentOffset, segmentByteCount, segment)) {
                return false;
            }
            prefixStart += segmentByteCount;
            byteCount -= segmentByteCount;
            s++;
        }
        return true;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof ByteString) {
                ByteString that = (ByteString) o;
                // Equal when the lengths match and startsWith confirms every byte over the whole
                // length.
                if (that.size() == size() && startsWith(that, size())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Zero means not yet computed, so a string whose hash really is zero is rehashed on each
        // call.
        int cached = this.hash;
        if (cached != 0) {
            return cached;
        }
        byte[][] segments = this.segments;
        int result = 1;
        int segmentStart = 0;
        for (int s = 0; s < segments.length; s++) {
            byte[] segment = segments[s];
            int pos = this.directory[segments.length + s];
            int limit = this.directory[s];
            int end = pos + (limit - segmentStart);
            for (int i = pos; i < end; i++) {
                // Same polynomial as Arrays.hashCode on the flattened bytes: start at 1, multiply
                // by 31 and add each byte in order.
                result = (result * 31) + segment[i];
            }
            segmentStart = limit;
        }
        this.hash = result;
        return result;
    }

    public final int segmentIndex(int pos) {
        // Searching for pos + 1 among the running ends finds the first segment whose end exceeds
        // pos: a hit is that index, a miss gives the insertion point through ~i. With ends [3, 8],
        // pos 2 searches 3 and hits index 0; pos 3 searches 4, misses and yields 1.
        int i = Arrays.binarySearch(this.directory, 0, this.segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }
}
