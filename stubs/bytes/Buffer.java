// Stand-in for okio 1.x Buffer: a chain of segments holding size bytes.
package bytes;

public final class Buffer {
    public long size;
    public Segment head;
}
